/*
 * Lists GB exchange options from Exchange models. Each row shows the GB amount and, in
 * parentheses, the amount consumed with its coin type. Row taps are forwarded to a listener with
 * the model and its bind-time position.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.wallet.Exchange;

import java.util.ArrayList;

public class GbAdapter extends BaseQuickAdapter<Exchange,
        BaseViewHolder> {

    private Context mContext;

    private OnItemViewClickListener mOnItemViewClickListener;

    @Override
    protected void convert(BaseViewHolder holder, Exchange model) {

        if (model!=null){
            int position = holder.getLayoutPosition();

           // For example, exchangeCoin 100, consumeCoin 10 and coinType USDT give "100GB" and
           // "(10USDT)", with no space before the coin type.
           holder.setText(R.id.tv_gb_count,model.exchangeCoin+"GB");
            holder.setText(R.id.tv_usdt_count,"("+model.consumeCoin+model.coinType+")");

            // Checked at bind time, so a listener registered later reaches only rows bound after
            // it.
            if (mOnItemViewClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });
            }

        }

    }

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewClickListener {
        void onItemClick(Exchange model, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }


    public GbAdapter(Context mContext, ArrayList<Exchange> mArraylist) {
        super(R.layout.user_wallet_recycle_item_gbconversion,mArraylist);
        this.mContext = mContext;
    }
}
