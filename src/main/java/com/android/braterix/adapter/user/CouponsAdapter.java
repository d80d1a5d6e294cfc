/*
 * Binds Coupon items to coupon cards with a state button, price, validity period and a
 * type-specific icon and heading. The type given to the constructor applies to the whole list: 2
 * shows the overdue view on every row. Each coupon's status picks the button label and background.
 * Only status 1 gets a click handler, which hands the coupon to the listener set with
 * setOnItemLongClickListener.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.coupon.Coupon;

import java.util.ArrayList;

/**
 * 优惠券 适配器
 */
public class CouponsAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private final Context mContext;
    /**
     * List-wide mode from the constructor. Only the value 2 changes the output, by showing
     * tv_overdue_view.
     */
    private int mType = 1;

    /**
     * @param type    1:可用 2:过期
     */
    public CouponsAdapter(Context context, ArrayList<Coupon> datas, int type) {
        super(R.layout.user_recycle_item_coupons, datas);
        mContext = context;
        mType = type;
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * Sets the listener for the use button on usable coupons. convert reads it on each bind, so
     * only rows bound afterwards are affected.
     */
    public void setOnItemLongClickListener(OnItemViewClickListener clickListener) {
        mOnItemViewClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Coupon item) {
        if (item != null) {
            Button butButton = helper.getView(R.id.b_pay_but);
            // Status -1 reads "expired", 1 reads "use now" and 0 reads "used". Expired and used
            // share the same background.
            if (item.status == -1) {
                butButton.setText("已过期");
                butButton.setBackgroundResource(R.drawable.bg_round_3_d8d8d8);
            } else if (item.status == 1) {
                butButton.setText("去使用");
                butButton.setBackgroundResource(R.drawable.bg_round_3_1783ff);
            } else if (item.status == 0) {
                butButton.setText("已使用");
                butButton.setBackgroundResource(R.drawable.bg_round_3_d8d8d8);
            }

            // The price is printed with String.valueOf, so its format follows the field's Java
            // type.
            helper.setText(R.id.tv_price_view, String.valueOf(item.price));
            helper.getView(R.id.tv_overdue_view).setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
            // A non-positive expireAt means "no time limit". Otherwise the card shows the created
            // and expiry times joined by "-", each formatted year.month.day hour:minute.
            if (item.expireAt <= 0) {
                helper.setText(R.id.tv_time_view, "无时间限制");
            } else {
                String start = DateTimeUtils.getStandardDate("yyyy.MM.dd  HH:mm", item.createdAt);
                String end = DateTimeUtils.getStandardDate("yyyy.MM.dd  HH:mm", item.expireAt);
                helper.setText(R.id.tv_time_view, start + "-" + end);
            }

            // The handler is set only for usable coupons when a listener is present.
            if (mOnItemViewClickListener != null && item.status == 1) {
                butButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item);
                    }
                });
            } else {
                // recycled views must not keep a listener from a usable coupon
                butButton.setOnClickListener(null);
            }

            // useType 0, 5 and 7 each set their own icon and heading with the coupon title. Any
            // other value clears those views.
            switch (item.useType) {
                case 0:
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_general);
                    helper.setText(R.id.tv_title, "通用优惠券");
                    helper.setText(R.id.tv_title_view, item.title);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_cangjingge);
                    helper.setText(R.id.tv_title, "藏金阁优惠券");
                    helper.setText(R.id.tv_title_view, item.title);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_vcelue);
                    helper.setText(R.id.tv_title, "V策略优惠券");
                    helper.setText(R.id.tv_title_view, item.title);
                    break;
                default:
                    ((ImageView) helper.getView(R.id.iv_cover_img)).setImageDrawable(null);
                    helper.setText(R.id.tv_title, "");
                    helper.setText(R.id.tv_title_view, "");
                    break;
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Coupon item);
    }
}
