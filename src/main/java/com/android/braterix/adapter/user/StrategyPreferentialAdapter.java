/*
 * Lists Combination packages in user_stragegy_recycle_item_preferential rows, filling the title,
 * description, current price and original price from each item. When a listener is set, the row's
 * tv_pay_but button reports the item and its bind-time position through onPayClick.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.strategy.Combination;

import java.util.ArrayList;

public class StrategyPreferentialAdapter extends BaseQuickAdapter<Combination, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private final Context mContext;

    public StrategyPreferentialAdapter(Context context, ArrayList<Combination> data) {
        super(R.layout.user_stragegy_recycle_item_preferential);
        mContext = context;
        // The super call passes only the layout, so the list is handed to the base adapter here.
        setNewData(data);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Combination item) {
        if (item != null) {
            holder.setText(R.id.tv_title, item.packageName);
            holder.setText(R.id.tv_introduce, item.remarks);
            holder.setText(R.id.tv_price, item.packagePrice);
            // The original price gets a "GB" suffix, so an originalPrice of 100 shows as 100GB,
            // while packagePrice goes to setText as it is.
            holder.setText(R.id.tv_price_or, item.originalPrice + "GB");

            if (mOnItemViewClickListener != null) {
                // This value is captured once per bind, so the anonymous listener reports it and
                // not the row's position at click time.
                int position = holder.getLayoutPosition();
                holder.getView(R.id.tv_pay_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onPayClick(item, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onPayClick(Combination item, int position);
    }

}
