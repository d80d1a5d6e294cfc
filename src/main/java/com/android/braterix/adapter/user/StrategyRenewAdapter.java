/*
 * Binds Teacher entries into user_strategy_recycle_renew_item rows with a Glide-loaded head image,
 * the nickname, a pay button and an expiry line. A mode flag fixed at construction decides whether
 * rows read as renewals (续费, plus the endDate followed by 后到期) or as new openings (开通, with an
 * empty expiry line). Each item's renew flag alone decides whether the button is shown. Only the
 * button, not the whole row, forwards clicks to the listener.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.strategy.Teacher;

import java.util.ArrayList;

public class StrategyRenewAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private final Context mContext;
    /**
     * Set only by the constructor and with no setter, so switching between the two label sets
     * needs a new adapter.
     */
    private boolean mIsRenew = false;

    public StrategyRenewAdapter(Context context, ArrayList<Teacher> data, boolean isRenew) {
        super(R.layout.user_strategy_recycle_renew_item);
        mContext = context;
        mIsRenew = isRenew;
        setNewData(data);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Teacher item) {
        if (item != null) {
            TextView tvRenew = (TextView) holder.getView(R.id.tv_time_text);
            TextView tvPay = (TextView) holder.getView(R.id.tv_pay_but);

           Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + item.headImg)
                   .placeholder(R.mipmap.grey_circle)
                   .transform(new GlideCircleTransform(mContext))
                   .into((ImageView) holder.getView(R.id.iv_head_img));

            holder.setText(R.id.tv_user_name, item.nickname + "");
            if (mIsRenew) {
                tvPay.setText("续费");
                // endDate is appended as it is, so the line reads the endDate value followed by
                // 后到期.
                tvRenew.setText(item.endDate + "后到期");
            } else {
                tvPay.setText("开通");
                // The text is cleared explicitly so a recycled row does not keep an expiry line
                // from an earlier bind.
                tvRenew.setText("");
            }

            // Button visibility follows item.renew in both modes, so in renewal mode a row with
            // renew false shows the expiry text but no button.
            if (item.renew) {
                tvPay.setVisibility(View.VISIBLE);
            } else {
                tvPay.setVisibility(View.GONE);
            }

            if (mOnItemViewClickListener != null) {
                int position = holder.getLayoutPosition();
                // The listener is attached even when the button is GONE, but a GONE view receives
                // no taps, so only rows with renew true can trigger the callback.
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Teacher item, int position);
    }

}
