/*
 * Binds each Book to a home-list row: a cover image loaded by Glide from the image host, the
 * title, and click and download counts passed through NumberUtils.formatVol. The position is read
 * when the row binds. On a plain click it is handed to the listener together with the book.
 */
package com.android.braterix.adapter.books;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.books.Book;

import java.util.ArrayList;

public class BookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public BookAdapter(Context context, ArrayList<Book> items) {
        super(R.layout.book_recycle_item_home, items);
        this.mContext = context;
    }

    public void setOnItemLongClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, Book model) {
        if (model != null) {
            final int position = itemView.getLayoutPosition();


            // The URL is ApiConfig.IMG_URL, then a slash, then the book's coverImg. The stance_bg
            // placeholder shows until Glide delivers the image.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.coverImg)
                    .placeholder(R.mipmap.stance_bg)
                    .into((ImageView) itemView.getView(R.id.iv_cover_img));

            itemView.setText(R.id.tv_title, model.title);
            // Each count is first turned into a String with String.valueOf before formatVol gets
            // it. An empty string and 1 are passed as its other two arguments.
            itemView.setText(R.id.tv_click_count, NumberUtils.formatVol(String.valueOf(model.clickCount), "", 1));
            itemView.setText(R.id.tv_download_count, NumberUtils.formatVol(String.valueOf(model.downloadCount), "", 1));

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
