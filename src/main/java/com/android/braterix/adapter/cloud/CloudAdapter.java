/*
 * Binds each Calculate record to a row of the cloud item layout. Each row shows the label, title,
 * price, remaining quota, rate, term and start date, and swaps images depending on whether any
 * quota is left. A listener stored through setOnItemClickListener is attached to the row view
 * while binding and receives the bound record when the row is tapped.
 */
package com.android.braterix.adapter.cloud;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.calculates.Calculate;

import java.util.ArrayList;

/**
 *      云算适配器
 */
public class CloudAdapter extends BaseQuickAdapter<Calculate, BaseViewHolder> {

    private final Context mContext;

    private OnItemViewClickListener mOnItemViewClickListener;

    private int whiteColor;
    private int lightGrayColor;


    public CloudAdapter(Context context, ArrayList<Calculate> data) {
        super(R.layout.cloud_recycle_item_home, data);
        this.mContext = context;
        this.whiteColor = context.getResources().getColor(R.color.default_color_ffffff);
        this.lightGrayColor = context.getResources().getColor(R.color.default_color_f5f5f5);
    }


    /**
     * Takes this adapter's own listener type; it is only read inside convert, so it has to be set
     * before rows are bound to reach them.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, final Calculate model) {
        if (model != null) {
            // Concatenating with an empty string turns any value into text, so a null coinType
            // shows as the word null instead of failing.
            helper.setText(R.id.tv_label_text, model.coinType + "");
            helper.setText(R.id.tv_title, model.title);
            helper.setText(R.id.tv_money_text, model.unitPrice + "GB");

            // 状态判断
            long remainder = model.quota - model.sellCount;

            ImageView outView = helper.getView(R.id.iv_out_img);
            // The remaining quota decides the state: quota 100 with sellCount 100 gives 0, and any
            // value at or below zero hides the background and gift images and shows the out image.
            // Both branches set every visibility because a recycled row keeps the previous item's
            // state.
            if (remainder <= 0) {
                helper.getView(R.id.iv_bg_view).setVisibility(View.GONE);
                helper.getView(R.id.iv_gift_img).setVisibility(View.GONE);
                outView.setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_bg_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_gift_img).setVisibility(View.VISIBLE);
                outView.setVisibility(View.GONE);
            }


            helper.setText(R.id.tv_unit_rate_veiw, model.unitRate);
            helper.setText(R.id.tv_residue_count, remainder + "T");
            helper.setText(R.id.tv_deadline_text, "合约期限" + model.calculateDay + "天  超值专享");
            helper.setText(R.id.tv_start_time, DateTimeUtils.getStandardDate("yyyy-MM-dd", model.effectDate) + "");
            if (mOnItemViewClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // model is final, so the anonymous listener reports the record bound to
                        // this row.
                        mOnItemViewClickListener.onItemClick(model);
                    }
                });
            }
        }
    }


    /**
     * item 点击回调
     */
    public interface OnItemViewClickListener {
        void onItemClick(Calculate calculate);
    }
}
