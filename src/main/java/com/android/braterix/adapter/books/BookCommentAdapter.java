/*
 * Shows each Comment with a round avatar, nickname, timestamp and HTML body. The body is first run
 * through two MessageView helpers with an emoticon image pattern and the marker "ImgEmot". It is
 * then parsed by Html.fromHtml with an image getter created once from the context and the mipmap
 * resource class. Clicks report only the row's bind-time position, not the comment.
 */
package com.android.braterix.adapter.books;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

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

public class BookCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private final Context mContext;
    private Html.ImageGetter imageGetter;
    private OnItemViewClickListener mOnItemViewClickListener;

    public BookCommentAdapter(Context context, ArrayList<Comment> items) {
        super(R.layout.book_recycle_item_comment, items);
        // Built once per adapter and shared by every row's Html.fromHtml call.
        imageGetter= HtmlUtils.createImageGetter(context, R.mipmap.class);
        this.mContext = context;

    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, Comment comment) {
        if (comment != null) {

            // The avatar path comes from ImageUrlUtils.getHeadImgUrl, appended to the image host.
            // centerCrop followed by GlideCircleTransform gives a circular image, with myv shown
            // until it loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(comment.headImg))
                    .placeholder(R.mipmap.myv)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) itemView.getView(R.id.iv_user_head));

            itemView.setText(R.id.tv_user_name, comment.nickname);
            // createdAt is turned into a String by concatenation, then formatted as month-day
            // followed by hour:minute.
            itemView.setText(R.id.tv_time, DateTimeUtils.getStandard(comment.createdAt + "", "MM-dd  HH:mm"));

            // The pattern matches an img tag whose src ends in an emot path segment, a run of
            // digits and a jpg, gif, png or jpeg extension. It captures three groups: the src
            // prefix, that path segment and the extension.
            final String body = MessageView.cleanHtml(MessageView.regularToString(comment.content,
                    "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)" +
                            "(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
                    "ImgEmot"), "ImgEmot");

            // img tags left in the body are resolved through the shared imageGetter. The null
            // third argument means no custom tag handler is used.
            itemView.setText(R.id.tv_content_view, Html.fromHtml(body, imageGetter, null));

            final int position = itemView.getLayoutPosition();
            if (mOnItemViewClickListener != null) {
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

}
