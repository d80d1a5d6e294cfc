/*
 * Supplies a list of strings to rows inflated from home_recycle_item_outside. The binding writes
 * nothing into the row, so each row shows its layout as inflated.
 */
package com.android.braterix.adapter.home;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class OutsideAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    public OutsideAdapter(Context context, ArrayList<String> data) {
        // The list is handed straight to the base adapter, which uses it as its data.
        super(R.layout.home_recycle_item_outside, data);
        this.mContext = context;
    }

    /**
     * The row's content comes only from its layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, String model) {

    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(String model, int position);
    }

}
