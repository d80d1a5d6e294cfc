/*
 * Binds each Incomes record to an income row with its name, payment date, coin amount, and item
 * count with a T suffix; these rows have no click handling.
 */
package com.android.braterix.adapter.cloud;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.calculates.Incomes;

import java.util.ArrayList;

public class CloudOrderItemAdapter extends BaseQuickAdapter<Incomes, BaseViewHolder> {

    private final Context mContext;

    public CloudOrderItemAdapter(Context context, ArrayList<Incomes> list) {
        super(R.layout.cloud_recycle_item_order_item, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Incomes model) {
        if (model != null) {
            // The empty-string concatenations here and on the amount line make null or numeric
            // fields printable, so a null name appears as null.
            helper.setText(R.id.tv_title, model.incomeName + "");
            helper.setText(R.id.tv_time, "收益时间：" + DateTimeUtils.getStandardDate("yyyy-MM-dd", model.paymentDate));
            helper.setText(R.id.tv_money_count, model.coinAmount + "");
            helper.setText(R.id.tv_val_count, model.itemCount + "T");
        }
    }
}
