/*
 * Lists CoinOrder records as rows with a direction icon, amount, item name, status label and
 * formatted creation time. A flag fixed at construction picks one of two icon sets. The same flag
 * is passed back through the click listener, so one handler can tell which list a click came from.
 * Three text colors are looked up once in the constructor, and each row picks one from its order's
 * status.
 */
package com.android.braterix.adapter.authentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.wallet.CoinOrder;

import java.util.ArrayList;

public class CoinOrdersAdapter extends BaseQuickAdapter<CoinOrder, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int color23;
    private int color33;
    private int colorE60;
    /**
     * Set once per adapter; convert picks the icon set from it on every bind.
     */
    private boolean mIsGB = false;

    public CoinOrdersAdapter(Context context, ArrayList<CoinOrder> items, boolean isGB) {
        super(R.layout.authentication_recycle_item_coin_orders, items);
        this.mContext = context;
        color23 = mContext.getResources().getColor(R.color.default_font_1783ff);
        color33 = mContext.getResources().getColor(R.color.default_333333);
        colorE60 = mContext.getResources().getColor(R.color.default_font_e60d0d);
        mIsGB = isGB;

    }

    public void setOnItemViewListener(OnItemViewListener mOnItemViewListener) {
        this.mOnItemViewListener = mOnItemViewListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, CoinOrder model) {
        if (model != null) {
            if (mIsGB) {
                // itemType 1 and itemType 2 each get their own icon. Any other value sets no icon,
                // so the recycled image view keeps what it showed before.
                switch (model.itemType) {
                    case  1:
                        itemView.setImageResource(R.id.tv_icon_img, R.mipmap.a_in_gb);
                        break;
                    case  2:
                        itemView.setImageResource(R.id.tv_icon_img, R.mipmap.a_out_gb);
                        break;
                }
            } else {
                switch (model.itemType) {
                    case  1:
                        itemView.setImageResource(R.id.tv_icon_img, R.mipmap.a_in_usdt);
                        break;
                    case  2:
                        itemView.setImageResource(R.id.tv_icon_img, R.mipmap.a_out_usdt);
                        break;
                }
            }
            itemView.setText(R.id.tv_coin_amount, model.amount);
            itemView.setText(R.id.tv_item_name, model.itemName);
            TextView statusView = itemView.getView(R.id.tv_status_view);
            // Status 1 uses color23 and status 2 uses color33, each with its own label. Every
            // other value, including 0 or a negative number, falls to the default label in
            // colorE60.
            switch (model.status) {
                case  1:
                    statusView.setText("审核中");
                    statusView.setTextColor(color23);

                    break;
                case  2:
                    statusView.setText("已完成");
                    statusView.setTextColor(color33);
                    break;
                default:
                    statusView.setText("未完成");
                    statusView.setTextColor(colorE60);
                    break;
            }
            // createdAt is formatted as hour:minute followed by month/day, so no year is shown.
            itemView.setText(R.id.tv_time_view, DateTimeUtils.getStandardDate("HH:mm MM/dd", model.createdAt));

            if (mOnItemViewListener != null) {
                final int position = itemView.getLayoutPosition();
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every click returns the flag given at construction, together with the
                        // order and its bind-time position.
                        mOnItemViewListener.onItemClick(model, position, mIsGB);
                    }
                });
            }
        }
    }

    public interface OnItemViewListener {
        void onItemClick(CoinOrder item, int position, boolean isGB);
    }

}
