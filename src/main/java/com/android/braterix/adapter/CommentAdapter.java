/*
 * Binds Comment objects to rows of a comment list. Each row shows the author's round avatar, name,
 * time, rich content, the first reply, reply, praise and forward counts, and an optional picture
 * sized to fit a fixed box. Taps go to one OnItemViewListener registered through
 * setOnItemClickListener. convert wires the click handlers only if that listener is already set
 * when the row is bound, so it should be registered before rows are bound. removeUserId and
 * updateItem edit the data held by the base adapter, which then rebinds rows through convert.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.SpanClickable;
import com.android.braterix.util.SpannableUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private final Context mContext;
    /**
     * Same list that the constructor hands to the base adapter; once removeUserId calls
     * setNewData, the base adapter holds a new list and this field still refers to the old one.
     */
    public ArrayList<Comment> mArrayList;
    private CommentAdapter.OnItemViewListener mOnItemViewClickListener;
    private int color178;
    /**
     * Bounds in pixels for the first attached picture, set in the constructor from 120 dp and 130
     * dp; getWidthHeight scales pictures down to fit inside them.
     */
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;
    /**
     * Built once from the mipmap resource class and reused by every row when rendering content and
     * reply HTML.
     */
    private Html.ImageGetter imageGetter;
    private Drawable drawable;
    /**
     * Read during convert, so a change only affects rows bound afterwards; rows already on screen
     * keep their forward icon state until rebound.
     */
    private boolean isShowForward = true;

    public CommentAdapter(Context mContext, ArrayList<Comment> mArrayList) {
        super(R.layout.cjg_recycle_item_treasure_comment, mArrayList);
        this.mArrayList = mArrayList;
        this.mContext = mContext;

        color178 = mContext.getResources().getColor(R.color.default_font_1783ff);
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);

        // Converted to pixels once so getWidthHeight works in the same units as the image view's
        // layout params.
        mMaxWidth = DisplayUtil.dip2px(mContext, 120);
        mMaxHeight = DisplayUtil.dip2px(mContext, 130);

        drawable = mContext.getResources().getDrawable(R.mipmap.h_send_img);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setOnItemClickListener(CommentAdapter.OnItemViewListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    /**
     * Replaces the item at adapterPosition in the base adapter's data and lets the base adapter
     * refresh that row; the position must lie inside the current data.
     */
    public void updateItem(Comment comment, int adapterPosition) {
        if (getData() != null) {
            setData(adapterPosition, comment);
        }
    }

    /**
     * Rebuilds the list without any top-level comment written by userId. For kept comments,
     * replies by that user are removed from their children list in place, so the same Comment
     * objects are altered. For example, with [A by 5, B by 7 whose children are by 5 and 9] and
     * userId 5, the result is [B] with children [9].
     */
    public void removeUserId(long userId) {
        if (getData() != null) {
            ArrayList<Comment> commentArrayList = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                Comment comment = getData().get(i);
                if (comment.userId != userId) {
                    if (comment.children != null && comment.children.size() > 0) {
                        for (int j = 0; j < comment.children.size(); j++) {
                            if (comment.children.get(j).userId == userId) {
                                comment.children.remove(j);
                                // Step back after a removal because the next child has shifted
                                // into index j.
                                j--;
                            }
                        }
                    }
                    commentArrayList.add(comment);
                }
            }
            // setNewData swaps in the filtered list and refreshes the whole list.
            setNewData(commentArrayList);
        }
    }

    public void setShowForward(boolean isShowForward){
        this.isShowForward = isShowForward;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment comment) {
        if (comment != null) {
            // Captured at bind time; every callback below reports this position, not the row's
            // position at the moment of the tap.
            int mLayoutPosition = helper.getLayoutPosition();

            Glide
                    .with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(comment.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name, comment.nickname);
            // createdAt is turned into a String before being formatted as month-day and
            // hour:minute.
            helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(comment.createdAt), "MM-dd  HH:mm"));
            //评论内容
            final TextView tv_content = helper.getView(R.id.tv_content);
            // Only spans of type "user" are forwarded, with user_id parsed by Long.valueOf, which
            // throws NumberFormatException on a non-numeric id.
            SpannableStringBuilder spannableStringBuilder = SpannableUtils.topicContent(comment.content, imageGetter, (user_id, user_name, type) -> {
                switch (type) {
                    case "user":
                        if (mOnItemViewClickListener != null) {
                            mOnItemViewClickListener.onAteUserClick(user_name, Long.valueOf(user_id));
                        }
                        break;
                }
            });
            tv_content.setText(spannableStringBuilder);
            // LinkMovementMethod is what lets clickable spans inside the TextView receive taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            //评论+回复
            final RelativeLayout ll_reply_view = helper.getView(R.id.ll_reply_view);
            // Only the first child is rendered; a row with no children hides the whole reply
            // block.
            if (comment.children != null && comment.children.size() > 0) {
                final TextView mTextView_reply_content = helper.getView(R.id.tv_reply_content);
                Comment reply = comment.children.get(0);
                // The replier's name is wrapped in a blue font tag and followed by a full-width
                // colon before the reply text.
                String reply_content = "<font color=\"#1783ff\">" + reply.nickname + "：" + "</font>" + reply.content;
                SpannableStringBuilder reply_spannableStringBuilder = SpannableUtils.topicContent(reply_content, imageGetter, (user_id, user_name, type) -> {
                });

                // A reply picture appears as an inline image span built from its first image;
                // tapping it reports the reply's whole image list starting at index 0.
                if (reply.imgs != null && reply.imgs.size() > 0) {
                    SpanClickable spanClickable = new SpanClickable("img", reply.imgs.get(0).original.url, "0", (user_id, user_name, type) -> {
                        if (mOnItemViewClickListener != null) {
                            mOnItemViewClickListener.onImageClick(mTextView_reply_content, reply.imgs, 0);
                        }
                    });
                    reply_spannableStringBuilder.append(SpannableUtils.addImgerSpan(mContext, spanClickable));
                    reply_spannableStringBuilder.append(" ");
                }
                mTextView_reply_content.setText(reply_spannableStringBuilder);
                mTextView_reply_content.setMovementMethod(LinkMovementMethod.getInstance());

                // Tapping the reply text reports the parent comment, the same callback as tapping
                // the row.
                if (mOnItemViewClickListener != null) {
                    mTextView_reply_content.setOnClickListener(v -> mOnItemViewClickListener.onItemClick(comment, mLayoutPosition));
                }

                // replyCount is a String. The view-all link appears only when it parses to more
                // than 1: "3" shows it, while "1" or an empty value hides it. A non-numeric value
                // makes Long.valueOf throw.
                if (!TextUtils.isEmpty(comment.replyCount) && Long.valueOf(comment.replyCount) > 1) {
                    helper.setText(R.id.tv_reply_count, "查看全部" + comment.replyCount + "条回复");
                    helper.getView(R.id.ll_reply_count_view).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_reply_count_view).setVisibility(View.GONE);
                }

                ll_reply_view.setVisibility(View.VISIBLE);
            } else {
                ll_reply_view.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_praise_count, String.valueOf(comment.praiseCount));
            helper.setText(R.id.tv_forward_count, String.valueOf(comment.forwardCount));
            // An empty or null replyCount is shown as 0.
            helper.setText(R.id.tv_comment_count, TextUtils.isEmpty(comment.replyCount) ? "0" : comment.replyCount);
            // Each branch sets visibility explicitly because row views are recycled and would
            // otherwise keep the previous item's state.
            if(isShowForward){
                helper.getView(R.id.iv_forward_count_img).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_forward_count).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.iv_forward_count_img).setVisibility(View.GONE);
                helper.getView(R.id.tv_forward_count).setVisibility(View.GONE);
            }
            final ImageView iv_img_view = helper.getView(R.id.iv_img_view);

            ArrayList<ImageModel> imgs = comment.imgs;
            // Only the first image is displayed, at the size returned by getWidthHeight, so the
            // view keeps the picture's aspect ratio within the bounds.
            if (imgs != null && imgs.size() > 0) {
                ImageModel image = imgs.get(0);
                ViewGroup.LayoutParams lp = iv_img_view.getLayoutParams();
                int iw = image.original.width;
                int ih = image.original.height;
                int[] itemSize = getWidthHeight(iw, ih);

                lp.width = itemSize[0];
                lp.height = itemSize[1];
                iv_img_view.setLayoutParams(lp);

                Glide.with(mContext)
                        .load(ApiConfig.IMG_URL + "/" + image.original.url)
                        .placeholder(R.mipmap.stance_bg)
                        .transform(new GlideRoundTransform(mContext, 3))
                        .into(iv_img_view);

                iv_img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemViewClickListener != null) {
                            mOnItemViewClickListener.onImageClick(iv_img_view, comment.imgs, 0);
                        }
                    }
                });
                iv_img_view.setVisibility(View.VISIBLE);
            } else {
                iv_img_view.setVisibility(View.GONE);
            }
            // Any positive isPraise shows the highlighted praise icon.
            if (comment.isPraise > 0) {
                helper.setImageResource(R.id.iv_praise_count_img, R.mipmap.h_praise_h);
            } else {
                helper.setImageResource(R.id.iv_praise_count_img, R.mipmap.h_praise);
            }

            // The icon and the count of each pair share one callback, so either can be tapped.
            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.iv_forward_count_img).setOnClickListener(v -> mOnItemViewClickListener.onForwardClick(comment, mLayoutPosition));
                helper.getView(R.id.tv_forward_count).setOnClickListener(v -> mOnItemViewClickListener.onForwardClick(comment, mLayoutPosition));

                helper.getView(R.id.iv_praise_count_img).setOnClickListener(v -> mOnItemViewClickListener.onPraiseClick(comment, mLayoutPosition));
                helper.getView(R.id.tv_praise_count).setOnClickListener(v -> mOnItemViewClickListener.onPraiseClick(comment, mLayoutPosition));
                helper.getView(R.id.iv_user_head).setOnClickListener(v -> mOnItemViewClickListener.onUserHeadClick(comment, mLayoutPosition));
                helper.getView(R.id.ll_reply_count_view).setOnClickListener(v -> mOnItemViewClickListener.onCheckAllClick(comment, mLayoutPosition));
                helper.getView(R.id.iv_more_but).setOnClickListener(v -> mOnItemViewClickListener.onMoreClick(comment, mLayoutPosition));
                helper.itemView.setOnClickListener(v -> mOnItemViewClickListener.onItemClick(comment, mLayoutPosition));
                tv_content.setOnClickListener(v -> mOnItemViewClickListener.onItemClick(comment, mLayoutPosition));
            }
        }
    }

    /**
     * Returns {width, height} for an iw x ih picture. A picture within both bounds keeps its size;
     * otherwise it shrinks by one factor so the limiting side meets its bound. Portrait pictures
     * test height first, and the long products compare aspect ratios without int overflow. With
     * bounds 240 x 260, 600 x 1000 gives 156 x 260. 590 x 600 fails the ratio test (153400 >
     * 144000) and gives 240 x 244. 1000 x 500 gives 240 x 120.
     */
    private int[] getWidthHeight(int iw, int ih) {
        int itemWidth, itemHeight;
        if (ih > iw) {
            if (ih > mMaxHeight && (long) iw * mMaxHeight <= (long) ih * mMaxWidth) {
                // Float division avoids integer truncation before multiplying; intValue then
                // truncates the product toward zero.
                Float w = Float.valueOf(mMaxHeight) / Float.valueOf(ih) * iw;
                itemWidth = Math.abs(w.intValue());
                itemHeight = mMaxHeight;
            } else if (iw > mMaxWidth) {
                Float h = Float.valueOf(mMaxWidth) / Float.valueOf(iw) * ih;
                itemWidth = mMaxWidth;
                itemHeight = Math.abs(h.intValue());
            } else {
                itemWidth = iw;
                itemHeight = ih;
            }
        } else {
            // Square and landscape pictures check the width bound first.
            if (iw > mMaxWidth) {
                Float h = Float.valueOf(mMaxWidth) / Float.valueOf(iw) * ih;
                itemWidth = mMaxWidth;
                itemHeight = Math.abs(h.intValue());
            } else if (ih > mMaxHeight) {
                Float w = Float.valueOf(mMaxHeight) / Float.valueOf(ih) * iw;
                itemWidth = Math.abs(w.intValue());
                itemHeight = mMaxHeight;
            } else {
                itemWidth = iw;
                itemHeight = ih;
            }
        }
        return new int[]{itemWidth, itemHeight};
    }

    /**
     * Callbacks for the row's tappable parts; the position argument is the layout position
     * captured when the row was bound.
     */
    public interface OnItemViewListener {
        void onItemClick(Comment comment, int position);

        void onImageClick(View view, ArrayList<ImageModel> imgs, int position);

        void onForwardClick(Comment comment, int position);

        /**
         * Fired from a "user" span in the comment text, with the parsed user id.
         */
        void onAteUserClick(String userName, long userId);

        void onMoreClick(Comment comment, int position);

        void onLongClickListener(View view, int position, int idTag);

        void onUserHeadClick(Comment comment, int position);

        void onPraiseClick(Comment comment, int position);

        void onCheckAllClick(Comment comment, int position);
    }


}
