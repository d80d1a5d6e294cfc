/*
 * Renders video comments as list rows. Each row has an avatar, nickname, formatted time and HTML
 * content with emoticon images, plus a preview of the first reply and a "view all replies" link.
 * Rendering runs per row in convert. updateItem and removeUserId change the data through
 * BaseQuickAdapter's setData and setNewData. One registered listener receives row taps, reply-link
 * taps and, only when mIsTreasure was true at bind time, long presses.
 */
package com.android.braterix.adapter.videos;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class VideoCommentAdapter extends BaseQuickAdapter<Comment,
        BaseViewHolder> {
    private final Context mContext;
    /**
     * Refers to the list handed to the constructor. removeUserId installs a new list through
     * setNewData and does not reassign this field.
     */
    public ArrayList<Comment> mArrayList;
    private OnItemViewListener mOnItemViewClickListener;
    /**
     * Read in convert, so calling setTreasure affects only rows bound after the call.
     */
    private boolean mIsTreasure;
    /**
     * Picks the reply block background: 0 gives default_color_f5f5f5, and any other value gives
     * white.
     */
    private int mType;
    private Html.ImageGetter imageGetter;

    public VideoCommentAdapter(Context context, ArrayList<Comment> mmArrayList, int type) {
        super(R.layout.video_recycle_item_comment, mmArrayList);
        this.mIsTreasure = false;
        this.mType = 0;
        this.mArrayList = mmArrayList;
        this.mContext = context;
        // The image getter is built once from the context and the mipmap resource class. Every
        // Html.fromHtml call in convert reuses it.
        imageGetter = HtmlUtils.createImageGetter(context,
                R.mipmap.class);
        mType = type;

    }

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewListener {
        void onItemClick(Comment model, int position);

        void onLongClickListener(Comment model, View view, int position, int
                PostionSon);

        void onSelectReplyClick(Comment mode, int position);
    }

    public void setOnItemClickListener(OnItemViewListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }

    public void setTreasure(boolean mIsTreasure) {
        this.mIsTreasure = mIsTreasure;
    }

    /**
     * Replaces the item at position through setData, so position must be a valid index into the
     * current data.
     */
    public void updateItem(Comment model, int position) {
        if (getData() != null) {
            setData(position, model);
        }
    }

    /**
     * Drops each top-level comment whose userId matches. In every comment that is kept, it removes
     * that user's replies from the children list in place, then installs the filtered list with
     * setNewData.
     */
    public void removeUserId(int userId) {
        if (getData() != null) {
            //更新评论数据
            ArrayList<Comment> list = new ArrayList<>();
            for (int i = 0; i < getData()
                    .size(); i++) {
                Comment it = getData().get(i);

                if (it.userId != userId) {

                    if (it.children != null && it.children.size() > 0) {
                        for (int d = 0; d < it.children.size(); d++) {

                            if (it.children.get(d).userId == userId) {
                                it.children.remove(d);
                                // Steps back after a removal because the next reply has shifted
                                // into index d. For example, children with userIds [5, 5, 7] and
                                // userId 5 lose both 5s and keep the 7.
                                d--;
                            }
                        }

                    }

                    list.add(it);
                }
            }


            setNewData(list);
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, Comment model) {

        if (model != null) {
            int position = helper.getLayoutPosition();
            LinearLayout ll_reply_view = helper.getView(R.id.ll_reply_view);
            TextView tv_reply_count = helper.getView(R.id.tv_reply_count);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils
                    .getHeadImgUrl(model.headImg)).placeholder(R.mipmap.myv)
                    .centerCrop().transform(new GlideCircleTransform(mContext))
                    .into
                            ((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name, model.nickname);
            helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String
                    .valueOf(model.createdAt),"MM-dd  HH:mm"));
            // The content goes to MessageView.regularToString with a pattern for img tags whose
            // src holds an /emot/qq/ number ending in jpg, gif, png or jpeg, and the tag
            // "ImgEmot". It then goes through MessageView.cleanHtml with the same tag before
            // Html.fromHtml renders it.
            String contents = MessageView.cleanHtml(
                    MessageView.regularToString(
                            model.content,
                            "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
                            "ImgEmot"), "ImgEmot");
            helper.setText(R.id.tv_content, Html.fromHtml(contents,
                    imageGetter, null));
            if (mType == 0) {
                ll_reply_view.setBackgroundResource(R.color
                        .default_color_f5f5f5);
            } else {
                ll_reply_view.setBackgroundResource(R.color
                        .default_color_ffffff);
            }

            // Only the first child is previewed. Its nickname is prefixed in #333333 with a colon
            // and processed the same way as the main content.
            if (model.children != null && model.children.size() > 0) {
                Comment posts = model.children.get(0);
                String replyContents = MessageView.cleanHtml(
                        MessageView.regularToString(
                                posts.content,
                                "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
                                "ImgEmot"),
                        "ImgEmot");

                helper.setText(R.id.tv_reply_content,
                        Html.fromHtml("<font " +
                                "color=\"#333333\">"
                                + posts.nickname + "</font>" + ":" + replyContents,

                                imageGetter, null));

                ll_reply_view.setVisibility(View.VISIBLE);


                // replyCount is a string parsed with Integer.valueOf, so a non-numeric value
                // throws NumberFormatException. For example, "3" shows "view all 3 replies", while
                // "1" or an empty value hides the link.
                if (!TextUtils.isEmpty(model.replyCount)) {
                    if (Integer.valueOf(model.replyCount) > 1) {
                        tv_reply_count.setVisibility(View.VISIBLE);
                        tv_reply_count.setText("查看全部" + model
                                .replyCount + "条回复");
                    } else {
                        tv_reply_count.setVisibility(View.GONE);
                    }
                } else {
                    tv_reply_count.setVisibility(View.GONE);
                }

            } else {
                ll_reply_view.setVisibility(View.GONE);
            }

            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.ll_content_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(model,
                                position);
                    }
                });

                tv_reply_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onSelectReplyClick(model,
                                position);
                    }
                });
                // Long presses on the whole row and on the content area both report -1 as the last
                // argument and return true, so the press is consumed.
                if (mIsTreasure) {
                    helper.itemView.setOnLongClickListener(new View
                            .OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnItemViewClickListener.onLongClickListener(model, v,
                                    position, -1);
                            return true;
                        }
                    });

                    helper.getView(R.id.ll_content_view).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnItemViewClickListener.onLongClickListener(model, v,
                                    position, -1);
                            return true;
                        }

                    });
                } else {
                    // Clears both handlers so a recycled row does not keep long-press handlers
                    // from an earlier bind made while mIsTreasure was true.
                    helper.itemView.setOnLongClickListener(null);
                    helper.getView(R.id.ll_content_view).setOnLongClickListener(null);
                }

            }
        }


    }


}
