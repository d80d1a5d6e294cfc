/*
 * Shows purchasable products as selectable cards using the night layout. isSelect chooses between
 * a blue-highlighted style and a grey outlined style. Each card shows the price in GB and the
 * product's month count followed by "个月", with no original-price line. Taps go to
 * OnItemViewListener with the product and its bound position.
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

public class PayStrategyAdapterNight extends BaseQuickAdapter<Product, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int mWhiteColor;
    private int mDarkGreyColor;
    /**
     * All three colors are resolved from resources once at construction.
     */
    private int mBlueColor;

    public interface OnItemViewListener {
        void onItemClick(Product model, int position);
    }

    public PayStrategyAdapterNight(Context context, ArrayList<Product> list) {
        super(R.layout.strategy_recycle_item_pay_night);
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
            TextView tvGbCount = helper.getView(R.id.tv_gb_count);
            TextView tvMonthCount =  helper.getView(R.id.tv_month_count);
            // Every styled property is set in both branches, which keeps recycled cards consistent
            // with the current isSelect value.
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
            // monthCount is joined straight into the label, so a value of 3 reads "3个月".
            tvMonthCount.setText(model.monthCount + "个月");
            // Click handling is attached only when a listener exists at bind time; setting it
            // later affects only rows that are bound again.
            if (mOnItemViewListener != null) {
                // The position is fixed when the row is bound and reused by the click callback.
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
