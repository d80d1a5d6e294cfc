/*
 * Binds CommentsFrom entries to rows showing the author's round avatar, name, time and HTML
 * content. Each row also holds a nested vertical RecyclerView that lists the entry's replys
 * through MsgCommentReplyAdapter. Taps and long presses on replies and on the row go to an
 * OnItemViewListener, with the row's layout position; setTreasure adds a whole-row long press.
 * Click handlers are wired only if the listener is set when the row is bound. removeUserId filters
 * the data held by the base adapter.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommentsFrom;

import java.util.ArrayList;

public class CommentsDetailAdapter extends BaseQuickAdapter<CommentsFrom,BaseViewHolder> {

    private CommentsDetailAdapter.OnItemViewListener mOnItemViewClickListener;

    private final Context mContext;
    private Html.ImageGetter imageGetter;
    /**
     * Read during convert, so it only affects rows bound after setTreasure is called.
     */
    private boolean mIsTreasure = false;

    public CommentsDetailAdapter(Context mContext, ArrayList<CommentsFrom> arrayList) {
        super(R.layout.comments_recycle_detail_item, arrayList);
        this.mContext = mContext;

        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
    }

    public void setOnItemClickListener(CommentsDetailAdapter.OnItemViewListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    public void setTreasure(boolean mIsTreasure) {
        this.mIsTreasure = mIsTreasure;
    }
    @Override
    protected void convert(BaseViewHolder helper,CommentsFrom mCommentsFrom) {
        if (mCommentsFrom != null) {

            final RecyclerView ll_reply_view = (helper.getView(R.id.ll_reply_view));

            // Captured at bind time and reported by every callback from this row, including those
            // fired from inside the nested reply list.
            int mLayoutPosition = helper.getLayoutPosition();

            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(mCommentsFrom.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));

            helper.setText(R.id.tv_user_name, mCommentsFrom.nickname);
            // createdAt is passed straight to getTimeData with a month-day hour:minute pattern.
            helper.setText(R.id.tv_time, DateTimeUtils.getTimeData(mCommentsFrom.createdAt, "MM-dd  HH:mm"));
            // Emoticon img tags are marked with ImgEmot before cleanHtml, using the same pattern
            // as CommentReplyAdapter, and the result is rendered with the shared image getter.
            helper.setText(R.id.tv_content, Html.fromHtml(MessageView.cleanHtml(MessageView.regularToString(mCommentsFrom.content, "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>", "ImgEmot"), "ImgEmot"), imageGetter, null));

            if(mCommentsFrom.replys != null && mCommentsFrom.replys.size() > 0){
                ll_reply_view.setVisibility(View.VISIBLE);

                // A new layout manager and reply adapter are built on each bind, so a recycled row
                // does not keep the previous entry's replies.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                // Auto-measure lets the inner list take the height of its content; with nested
                // scrolling disabled, it does not scroll on its own inside the outer list.
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSmoothScrollbarEnabled(true);
                ll_reply_view.setHasFixedSize(true);
                ll_reply_view.setNestedScrollingEnabled(false);

                ll_reply_view.setLayoutManager(layoutManager);
                MsgCommentReplyAdapter msgCommentReplyAdapter = new MsgCommentReplyAdapter(mCommentsFrom.replys, imageGetter, mCommentsFrom.userId);
                if (mOnItemViewClickListener != null) {
                    // A tap on a reply's ll_content_layout reports the parent row, not the reply
                    // index.
                    msgCommentReplyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        int i = view.getId();
                        if (i == R.id.ll_content_layout) {
                            mOnItemViewClickListener.onItemClick(mLayoutPosition);
                        }
                    });
                    // A long press on a reply reports the view, the parent row and the reply's
                    // index within replys, and returns true so the press is consumed; presses on
                    // other child views are not consumed.
                    msgCommentReplyAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
                        int i = view.getId();
                        if (i == R.id.ll_content_layout) {
                            mOnItemViewClickListener.onLongClickListener(view, mLayoutPosition, position);
                            return true;
                        }
                        return false;
                    });
                }
                ll_reply_view.setAdapter(msgCommentReplyAdapter);

                ll_reply_view.setVisibility(View.VISIBLE);
            }else{
                ll_reply_view.setVisibility(View.GONE);
            }

            if (mOnItemViewClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(mLayoutPosition);
                    }
                });
                // For treasure rows, a long press on the whole row reports idTag -1 in place of a
                // reply index.
                if(mIsTreasure){
                    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnItemViewClickListener.onLongClickListener(v, mLayoutPosition, -1);
                            return true;
                        }
                    });
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemViewClickListener.onItemClick(mLayoutPosition);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same filtering as CommentAdapter.removeUserId: entries by userId are dropped, replies by
     * that user are removed in place from kept entries, and the filtered list replaces the base
     * adapter's data.
     */
    public void removeUserId(long userId){
        if (getData() != null) {
            ArrayList<CommentsFrom> commentArrayList = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                CommentsFrom comment = getData().get(i);
                if (comment.userId != userId) {
                    if (comment.replys != null && comment.replys.size() > 0) {
                        for (int j = 0; j < comment.replys.size(); j++) {
                            if (comment.replys.get(j).userId == userId) {
                                comment.replys.remove(j);
                                // Step back so the reply that shifted into index j is checked too.
                                j--;
                            }
                        }
                    }
                    commentArrayList.add(comment);
                }
            }
            setNewData(commentArrayList);
        }
    }

    /**
     * Positions are the row's layout position captured at bind time; idTag is a reply index, or -1
     * for the whole row.
     */
    public interface OnItemViewListener {
        void onItemMoreClick(int index);
        void onItemClick(int index);
        void onLongClickListener(View mView, int index, int idTag);
    }

}
