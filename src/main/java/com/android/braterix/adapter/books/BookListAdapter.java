/*
 * Binds each Book to a detailed list row: title, summary, author nickname, formatted click and
 * download counts, a cover image and a circular author avatar. Glide loads both images from the
 * same image host, each with its own placeholder. The avatar path first goes through
 * ImageUrlUtils.getHeadImgUrl. The click listener gets the book and its bind-time position.
 */
package com.android.braterix.adapter.books;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.books.Book;

import java.util.ArrayList;

public class BookListAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public BookListAdapter(Context context, ArrayList<Book> items) {
        super(R.layout.book_recycle_item_list, items);
        this.mContext = context;
    }

    public void setOnItemLongClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, Book model) {
        if (model != null) {
            itemView.setText(R.id.tv_title, model.title);
            itemView.setText(R.id.tv_introduce, model.summary);
            itemView.setText(R.id.tv_author, model.nickname);
            // Each count becomes a String and passes through formatVol, with an empty string and 1
            // as its other arguments.
            itemView.setText(R.id.tv_click_count, NumberUtils.formatVol(String.valueOf(model.clickCount), "", 1));

            itemView.setText(R.id.tv_download_count, NumberUtils.formatVol(String.valueOf(model.downloadCount), "", 1));

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.coverImg)
                    .placeholder(R.mipmap.stance_bg)
                    .into((ImageView) itemView.getView(R.id.iv_cover_img));

            // Unlike the cover, the avatar is cropped round by GlideCircleTransform and shows
            // grey_circle until it loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) itemView.getView(R.id.iv_user_head));
            // Captured at bind time and passed unchanged, together with the book, on each click of
            // this row.
            final int position = itemView.getLayoutPosition();
            if (mOnItemViewClickListener != null) {
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });
            }

        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Book item, int position);
    }
}
