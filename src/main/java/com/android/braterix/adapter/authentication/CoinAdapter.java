/*
 * Shows each Contract's protocol as a chip whose look follows its isSelect flag: white text on one
 * rounded background when selected, grey text on another when not. Both colors are looked up once
 * in the constructor and reused for every bind. convert only reads isSelect, so a change to the
 * flag appears only after the row is rebound. Clicks go to the listener with the contract and its
 * position from bind time.
 */
package com.android.braterix.adapter.authentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.wallet.Contract;

import java.util.ArrayList;

public class CoinAdapter extends BaseQuickAdapter<Contract, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int mGreyColor;
    private int mWhiteColor;

    public CoinAdapter(Context context, ArrayList<Contract> dataList) {
        super(R.layout.authentication_recycle_item_coin, dataList);
        this.mContext = context;
        // The colors come from the context's resources here, so convert does no resource lookups
        // per row.
        mGreyColor = mContext.getResources().getColor(R.color.default_font_999999);
        mWhiteColor = mContext.getResources().getColor(R.color.default_color_ffffff);
    }

    public void setOnItemViewListener(OnItemViewListener mOnItemViewListener) {
        this.mOnItemViewListener = mOnItemViewListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, Contract model) {
        if (model != null) {

            TextView contentView = itemView.getView(R.id.ll_content_view);
            contentView.setText(model.protocol);
            if (model.isSelect) {
                contentView.setTextColor(mWhiteColor);
                contentView.setBackgroundResource(R.drawable.bg_round_2_2290e7);
            } else {
                contentView.setTextColor(mGreyColor);
                contentView.setBackgroundResource(R.drawable.bg_round_2_f5f5f5);
            }

            // This method gives no click handler to rows bound while no listener is set.
            if (mOnItemViewListener != null) {
                final int position = itemView.getLayoutPosition();
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewListener.onItemClick(model, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewListener {
        void onItemClick(Contract item, int position);
    }
}
