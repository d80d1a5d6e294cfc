/*
 * Shows Product options in user_stragegy_recycle_item_renew rows, each with a month label and a GB
 * price, and highlights the products that have isSelect set. Selection lives in the Product
 * objects themselves: setSelectItem clears every flag, sets one, and pushes the list back through
 * setNewData so convert restyles each row. Row clicks reach the registered listener with the item
 * and its bind-time position.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.strategy.Product;

import java.util.ArrayList;
import java.util.List;

public class StrategyPayAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private final Context mContext;
    private int mWhiteColor;
    private int mBlueColor;

    public StrategyPayAdapter(Context context, ArrayList<Product> data) {
        super(R.layout.user_stragegy_recycle_item_renew);
        mContext = context;
        // The data goes in through setNewData because the super call here receives only the
        // layout.
        setNewData(data);
        // Both colors are resolved once here, so convert can reuse the ints for every row instead
        // of looking them up on each bind.
        mBlueColor = mContext.getResources().getColor(R.color.default_color_2290e7);
        mWhiteColor = mContext.getResources().getColor(R.color.default_color_ffffff);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item) {
        if (item != null) {
            TextView tvMonth = (TextView) holder.getView(R.id.tv_month_count);
            TextView tvGB = (TextView) holder.getView(R.id.tv_gb_count);

            // A monthCount of 3 with a price of 50 gives "3个月" and "50GB".
            tvMonth.setText(item.monthCount + "个月");
            tvGB.setText(item.price + "GB");

            // Both branches set the background and the text color, since a recycled TextView would
            // otherwise keep the previous row's styling.
            if (item.isSelect) {
                tvGB.setBackgroundResource(R.drawable.bg_round_3_2290e7);
                tvGB.setTextColor(mWhiteColor);
            } else {
                tvGB.setBackgroundResource(R.drawable.bg_line_3_2290e7);
                tvGB.setTextColor(mBlueColor);
            }

            if (mOnItemViewClickListener != null) {
                int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Product item, int position);
    }

    /**
     * Makes the product at position the only selected one. Position must lie between 0 and size
     * minus 1; otherwise dataList.get throws IndexOutOfBoundsException after the old selections
     * have already been cleared. Example: with index 0 of three items selected, setSelectItem(2)
     * clears index 0, marks index 2 and re-binds. A null entry at position leaves nothing
     * selected.
     */
    public void setSelectItem(int position) {
        List<Product> dataList = getData();
        if (dataList == null) return;
        for (int i = 0; i < dataList.size(); i++) {
            Product product = dataList.get(i);
            if (product != null && product.isSelect) {
                product.isSelect = false;
                dataList.set(i, product);
            }
        }
        Product product = dataList.get(position);
        if (product != null) {
            product.isSelect = true;
            dataList.set(position, product);
        }
        // Handing the same list back through setNewData makes the adapter re-bind its rows so the
        // new isSelect values show.
        setNewData(dataList);
    }

}
