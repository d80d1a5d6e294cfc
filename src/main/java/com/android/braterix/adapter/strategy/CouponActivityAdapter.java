/*
 * Shows the title of each CouponActivity in a list row. The context and the item listener are kept
 * as fields, but binding only sets tv_title; tapping a row does not invoke OnItemViewListener
 * here.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.coupon.CouponActivity;

import java.util.ArrayList;

public class CouponActivityAdapter extends BaseQuickAdapter<CouponActivity, BaseViewHolder> {
    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;

    public interface OnItemViewListener {
        void onItemClick(String id, int position);
    }

    /**
     * The super call takes only the layout resource, and the list is handed over through
     * setNewData.
     */
    public CouponActivityAdapter(Context context, ArrayList<CouponActivity> list) {
        super(R.layout.strategy_recycle_item_coupons_activity);
        this.mContext = context;
        setNewData(list);
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponActivity item) {
        // A null item skips binding, so the row keeps whatever title its view already held.
        if (item != null) {
            helper.setText(R.id.tv_title, item.title);

        }
    }
}
