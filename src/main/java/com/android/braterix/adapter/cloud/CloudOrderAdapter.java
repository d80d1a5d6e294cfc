/*
 * Binds each OrderInfo to an order row, showing the price, item name, order id, creation time with
 * seconds and the effective date.
 */
package com.android.braterix.adapter.cloud;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

public class CloudOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    private final Context mContext;

    public CloudOrderAdapter(Context context, ArrayList<OrderInfo> list) {
        super(R.layout.cloud_recycle_item_my_order, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo model) {
        if (model != null) {
            // The price goes through Double.valueOf and an int cast, which drops the fraction
            // toward zero, so 12.9 shows as 12 followed by the GB suffix.
            helper.setText(R.id.tv_money_count, (int) Double.valueOf(model.price).doubleValue() + " GB");
            helper.setText(R.id.tv_title, model.itemName);
            helper.setText(R.id.tv_order_id, model.orderId);
            // The creation time uses a full date-time pattern, while the effective date below
            // shows the date only.
            helper.setText(R.id.tv_time, DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss", model.createdAt));
            helper.setText(R.id.tv_effect_time, "开挖时间:" + DateTimeUtils.getStandardDate("yyyy-MM-dd", model.effectDate));
        }
    }
}
