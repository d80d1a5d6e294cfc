/*
 * Lists catalogue entries as rows of text and reports the tapped row's position through an
 * optional listener. The caller passes the initial list to the constructor, and the base adapter
 * then binds each visible row through convert. Only the position reaches the listener, so the
 * caller has to map it back to its own list.
 */
package com.android.braterix.adapter.internal;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.android.braterix.parcelable.CatalogueItemParcelable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CatalogueAdapter extends BaseQuickAdapter<CatalogueItemParcelable, BaseViewHolder> {
    private final Context context;
    private OnItemViewListener mOnItemViewListener;


    public CatalogueAdapter(Context mContext, ArrayList<CatalogueItemParcelable> listBean) {
        super(R.layout.internal_recycle_item_catalogue);
        this.context = mContext;
        setNewData(listBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CatalogueItemParcelable model) {
        // Null entries are left unbound.
        if (model != null) {
            helper.setText(R.id.tv_book_catalog, model.getContent());
            if (mOnItemViewListener != null) {
                // Captured at bind time, so the reported index is where the row sat when it was
                // last bound.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Receives only the layout position, not the item.
     */
    public interface OnItemViewListener {
        void onItemClick(int layoutPosition);
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.mOnItemViewListener = onItemViewListener;
    }
}
