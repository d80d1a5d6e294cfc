/*
 * Renders a list of plain name entries as selectable chips, using the same row layout and styling
 * as the contract chips. A selected entry gets white text on one background, and any other entry
 * gets grey text on another. ModelItem holds the name and the flag, and the caller owns the list.
 * convert only reads isSelect, so a new value shows only after the row is rebound. Clicks report
 * the ModelItem and its position from bind time.
 */
package com.android.braterix.adapter.authentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CoinNameAdapter extends BaseQuickAdapter<CoinNameAdapter.ModelItem, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int mGreyColor;
    private int mWhiteColor;

    /**
     * Both fields are public and mutable, and convert reads them again at each bind.
     */
    public static class ModelItem {
        public String name;
        public boolean isSelect;

        public ModelItem(String name, boolean isSelect) {
            this.name = name;
            this.isSelect = isSelect;
        }

    }

    public CoinNameAdapter(Context context, ArrayList<ModelItem> dataList) {
        super(R.layout.authentication_recycle_item_coin, dataList);
        this.mContext = context;
        // The colors are read from resources once per adapter and applied in every bind.
        mGreyColor = mContext.getResources().getColor(R.color.default_font_999999);
        mWhiteColor = mContext.getResources().getColor(R.color.default_color_ffffff);
    }

    public void setOnItemViewListener(OnItemViewListener mOnItemViewListener) {
        this.mOnItemViewListener = mOnItemViewListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, ModelItem model) {
        if (model != null) {

            TextView contentView = itemView.getView(R.id.ll_content_view);
            contentView.setText(model.name);
            if (model.isSelect) {
                contentView.setTextColor(mWhiteColor);
                contentView.setBackgroundResource(R.drawable.bg_round_2_2290e7);
            } else {
                contentView.setTextColor(mGreyColor);
                contentView.setBackgroundResource(R.drawable.bg_round_2_f5f5f5);
            }

            if (mOnItemViewListener != null) {
                // The position is captured at bind time, so the click reports this value and not a
                // position looked up when the click happens.
                final int position = itemView.getLayoutPosition();
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewListener.onItemClick(model, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewListener {
        void onItemClick(ModelItem item, int position);
    }
}
