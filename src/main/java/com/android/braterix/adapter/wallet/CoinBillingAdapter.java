/*
 * Binds withdrawal records (Extracts) into list rows, each showing amount and coin type, creation
 * time, a coin icon and a status line. The status line's text, color and extra view depend on the
 * status code. Both text colors are resolved once in the constructor and reused for every row. The
 * listener registered through setOnItemLongClickListener is attached as a plain row click.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.wallet.Extracts;

import java.util.ArrayList;

public class CoinBillingAdapter extends BaseQuickAdapter<Extracts, BaseViewHolder> {


    private final Context mContext;
    /**
     * color23 holds default_font_1783ff and color33 holds default_333333. They are read once here
     * so convert does not look them up for each row.
     */
    private int color23, color33;
    private OnItemViewClickListener mOnItemViewClickListener;

    public CoinBillingAdapter(Context context, ArrayList<Extracts>
            mArrayList) {
        super(R.layout.authentication_recycle_item_billing, mArrayList);
        mContext = context;
        color23 = context.getResources().getColor(R.color
                .default_font_1783ff);
        color33 = context.getResources().getColor(R.color
                .default_333333);
    }

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewClickListener {

        void onItemClick(Extracts model);

    }


    public void setOnItemLongClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, Extracts model) {
        if (model != null) {
            helper.setText(R.id.tv_title, model.amount + " " + model
                    .coinType);

            TextView tv_status_view = helper.getView(R.id.tv_status_view);
            TextView tv_msg_text = helper.getView(R.id.tv_msg_text);
            helper.setText(R.id.tv_time_text, DateTimeUtils
                    .getStandardDate("yyyy-MM-dd HH:mm:ss", model
                            .createdAt));
            // Only the exact strings BTC and USDT get their own icons. Any other coin type,
            // including null, falls back to grey_circle.
            if (TextUtils.equals(model.coinType, "BTC")) {
                helper.setImageResource(R.id.iv_icon_view, R.mipmap.a_coin_btc);
            } else if (TextUtils.equals(model.coinType, "USDT")) {
                helper.setImageResource(R.id.iv_icon_view, R.mipmap.a_coin_usdt);
            } else {
                helper.setImageResource(R.id.iv_icon_view, R.mipmap.grey_circle);
            }

            // Status 1 shows "under review" in color23, and status 2 shows "extraction succeeded"
            // in color33; both hide tv_status_view. Any other value, such as 0 or 3, shows
            // tv_status_view with a "view reason" prompt in color33.
            if (model.status==1){
                tv_status_view.setVisibility(View.GONE);
                tv_msg_text.setText("审核中");
                tv_msg_text.setTextColor(color23);

            }else if (model.status==2){
                tv_status_view.setVisibility(View.GONE);
                tv_msg_text.setText("提取成功");
                tv_msg_text.setTextColor(color33);

            }else {
                tv_status_view.setVisibility(View.VISIBLE);
                tv_msg_text.setText("查看原因");
                tv_msg_text.setTextColor(color33);
            }


            // The listener is checked at bind time, so it reaches only rows bound after it was
            // set.
            if (mOnItemViewClickListener != null) {

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(model);
                    }
                });
            }
        }
    }
}
