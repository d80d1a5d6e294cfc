/*
 * Builds a grid of book categories. Each BookType row gets a background chosen by its layout
 * position, its typeName as the title, and up to four child type names in four fixed label slots.
 * The labels are cleared before they are filled because row views are recycled. Clicks report the
 * category and its bind-time position.
 */
package com.android.braterix.adapter.books;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.books.BookType;

import java.util.ArrayList;

public class BookMenuAdapter extends BaseQuickAdapter<BookType, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public BookMenuAdapter(Context context, ArrayList<BookType> items) {
        super(R.layout.book_recycle_item_menu, items);
        this.mContext = context;

    }

    public void setOnItemLongClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    /**
     * Maps a child index from 0 to 3 onto one of the four label views. Any other index writes
     * nothing, which is why the caller caps its loop at four.
     */
    private void setLableText(int position, BaseViewHolder itemView, BookType model) {
        switch (position) {
            case 0:
                itemView.setText(R.id.tv_lable1, model.typeName);
                break;
            case 1:
                itemView.setText(R.id.tv_lable2, model.typeName);
                break;
            case 2:
                itemView.setText(R.id.tv_lable3, model.typeName);
                break;
            case 3:
                itemView.setText(R.id.tv_lable4, model.typeName);
                break;
        }
    }

    /**
     * Empties every slot. Without this, a recycled row that last showed four children would keep
     * old labels when the new category has fewer.
     */
    private void clearLableText(BaseViewHolder itemView) {
        itemView.setText(R.id.tv_lable1, "");
        itemView.setText(R.id.tv_lable2, "");
        itemView.setText(R.id.tv_lable3, "");
        itemView.setText(R.id.tv_lable4, "");
    }

    /**
     * Positions 0 to 5 pick menu images 1 to 6. The default reuses image 1, so position 7, or -1
     * when the holder has no position, shows the same background as position 0.
     */
    private void setBackgroundImg(int position, BaseViewHolder itemView) {


        switch (position) {
            case 0:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu1);
                break;
            case 1:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu2);
                break;
            case 2:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu3);
                break;
            case 3:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu4);
                break;
            case 4:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu5);
                break;
            case 5:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu6);
                break;
            default:
                itemView.setImageResource(R.id.iv_cover_img, R.mipmap.b_h_menu1);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder itemView, BookType model) {
        if (model != null) {
            final int position = itemView.getLayoutPosition();

            // The background depends on where the row sits, not on the category, so the same
            // category gets a different image when bound at another position.
            setBackgroundImg(position, itemView);

            itemView.setText(R.id.tv_title, model.typeName);

            clearLableText(itemView);
            if (model.children != null && model.children.size() > 0) {
                // Caps the count at four. Six children fill all four slots and the rest are
                // ignored. Two children fill slots 1 and 2, and slots 3 and 4 stay empty from the
                // clear above.
                int thisSize = model.children.size() > 4 ? 4 : model.children.size();
                for (int i = 0; i < thisSize; i++) {
                    setLableText(i, itemView, model.children.get(i));
                }
            }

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
        void onItemClick(BookType item, int position);
    }

}
