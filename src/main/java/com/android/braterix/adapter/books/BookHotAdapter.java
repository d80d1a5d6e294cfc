/*
 * Binds each Book to a hot-list row with its title, summary and cover image. The cover is fetched
 * by Glide from ApiConfig.IMG_URL plus the book's coverImg path, with a placeholder until it
 * arrives. A listener set before binding receives the book and the layout position read when the
 * row was bound. Rows bound without a listener get no click handler here.
 */
package com.android.braterix.adapter.books;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.books.Book;

import java.util.ArrayList;

public class BookHotAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public BookHotAdapter(Context context, ArrayList<Book> items) {
        super(R.layout.book_recycle_item_hot_list, items);
        this.mContext = context;
    }

    public void setOnItemLongClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, Book model) {
        if (model != null) {
            // Read once per bind and captured by the click handler, so a row that moves without
            // being rebound still reports this value.
            final int position = itemView.getLayoutPosition();

            itemView.setText(R.id.tv_title, model.title);
            itemView.setText(R.id.tv_introduce, model.summary);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.coverImg)
                    .placeholder(R.mipmap.stance_bg)
                    .into((ImageView) itemView.getView(R.id.iv_cover_img));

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
