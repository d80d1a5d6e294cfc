/*
 * Shows purchasable products as selectable cards. Each bind styles a card as selected (blue
 * outline, white name on blue) or unselected (grey outline, dark grey text) according to the
 * product's isSelect flag. It then fills in the GB price, the strategy name and, when it differs,
 * the original price. The host updates isSelect and rebinds; the adapter only reports taps through
 * OnItemViewListener.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.strategy.Product;

import java.util.ArrayList;

public class PayStrategyAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int mWhiteColor;
    private int mDarkGreyColor;
    /**
     * Colors are looked up once in the constructor and reused on every bind.
     */
    private int mBlueColor;

    public interface OnItemViewListener {
        void onItemClick(Product model, int position);
    }

    public PayStrategyAdapter(Context context, ArrayList<Product> list) {
        super(R.layout.strategy_recycle_item_pay);
        this.mContext = context;
        mBlueColor = context.getResources().getColor(R.color.default_color_2290e7);
        mDarkGreyColor = context.getResources().getColor(R.color.default_font_333333);
        mWhiteColor = context.getResources().getColor(R.color.default_color_ffffff);
        setNewData(list);
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product model) {
        if (model != null) {
            LinearLayout llItemLayout = helper.getView(R.id.ll_item_layout);
            TextView tvGbCount =  helper.getView(R.id.tv_gb_count);
            TextView tvMonthCount = helper.getView(R.id.tv_month_count);
            TextView tvOriginalPrice = helper.getView(R.id.ltv_original_price);
            // Both branches set the same four properties, so a recycled card never keeps styling
            // from its previous selection state.
            if (model.isSelect) {
                llItemLayout.setBackgroundResource(R.drawable.bg_line_4_2290e7);
                tvGbCount.setTextColor(mBlueColor);
                tvMonthCount.setTextColor(mWhiteColor);
                tvMonthCount.setBackgroundResource(R.drawable.bg_l_r_2290e7);
            } else {
                llItemLayout.setBackgroundResource(R.drawable.bg_line_4_e8e8e8);
                tvGbCount.setTextColor(mDarkGreyColor);
                tvMonthCount.setTextColor(mDarkGreyColor);
                tvMonthCount.setBackgroundResource(R.drawable.bg_l_r_e8e8e8);
            }
            tvGbCount.setText(model.price + "GB");
            tvMonthCount.setText(model.strategyName);
            // The original-price line appears only when it differs from the current price.
            // Otherwise it is cleared, so a recycled row does not show an old value.
            if (model.price != model.originalPrice) {
                tvOriginalPrice.setText("原价" + model.originalPrice + "GB");
            } else {
                tvOriginalPrice.setText("");
            }
            // The listener has to be set before rows are bound, because rows bound earlier get no
            // click handler until they are bound again.
            if (mOnItemViewListener != null) {
                // The position is captured at bind time, so the callback receives the index the
                // row had when it was last bound.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(model, position);
                    }
                });
            }
        }
    }
}
