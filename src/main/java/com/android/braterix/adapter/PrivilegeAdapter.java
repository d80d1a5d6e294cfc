/*
 * Binds each OrderInfo to a privilege-usage row showing the order time, the seller and item name,
 * and the number of uses consumed. Null items are skipped; the setters only store flags.
 */
package com.android.braterix.adapter;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

/***************************************
 * 功    能：订单的Adapter
 ***************************************/
public class PrivilegeAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    private final Context mContext;
    private boolean mIsIncome=true;
    private int mItemType=0;

    public PrivilegeAdapter(Context context, ArrayList<OrderInfo> list) {
        super(R.layout.user_recycle_item_privilege, list);
        this.mContext = context;
    }

    public void setIsIncome(boolean is){
        this.mIsIncome=is;
    }

    public void setItemType(int type){
        this.mItemType=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfo item) {
        if (item != null) {
            // createdAt is formatted down to the second.
            holder.setText(R.id.tv_orders_time, DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss",item.createdAt));
            // The seller and item name are joined by a colon, so "shop" and "course" show as
            // "shop:course".
            holder.setText(R.id.tv_orders_name, item.seller + ":" +item.itemName);
            // The count is shown as a deduction, so itemCount 3 becomes "-3次".
            holder.setText(R.id.tv_orders_price, "-" + item.itemCount + "次");
        }
    }

}
