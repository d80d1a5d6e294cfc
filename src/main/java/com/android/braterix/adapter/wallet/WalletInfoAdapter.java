/*
 * Binds each CoinItem into a wallet balance row showing the coin type, the available amount, the
 * locked amount and the converted value with its unit. If a listener was registered before a row
 * is bound, tapping that row passes its CoinItem to the listener.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.wallet.CoinItem;

import java.util.ArrayList;

public class WalletInfoAdapter extends BaseQuickAdapter<CoinItem, BaseViewHolder> {

    private final Context mContext;

    /**
     * Read by convert at bind time; it stays null until a listener is set.
     */
    private OnItemViewClickListener mOnItemViewClickListener;

    public WalletInfoAdapter(Context context, ArrayList<CoinItem> data) {
        super(R.layout.user_recycle_item_wallet_info, data);
        this.mContext = context;
    }

    public interface OnItemViewClickListener {
        public void onItemClick(CoinItem item);
    }


    /**
     * Stores the listener that convert attaches as the row's click handler. Rows bound before this
     * call get no handler until they are bound again.
     */
    public void setOnItemLongClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CoinItem item) {
        if (item != null) {
            holder.setText(R.id.tv_icon_name, item.coinType);
            holder.setText(R.id.tv_normal_count, item.amount);
            // A null or empty locked amount is shown as "0.00".
            holder.setText(R.id.tv_freeze_count, TextUtils.isEmpty(item.lockAmount) ? "0.00" : item.lockAmount);
            holder.setText(R.id.tv_rmb_view, "折合（" + item.convertUnit + "）");
            // A null or empty convertAmount counts as 0. The value is shown with two decimals, so
            // "3.5" becomes "3.50".
            double value = TextUtils.isEmpty(item.convertAmount) ? 0 : Double.valueOf(item.convertAmount);
            holder.setText(R.id.tv_rmb_count, String.format("%.2f", value));
            // A handler is attached only while a listener is set. Each bind captures the current
            // row's item.
            if (mOnItemViewClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item);
                    }
                });
            }
        }
    }
}
