/*
 * Shows a list of Coupon entries, each with a selection icon, its price, and a cover and type text
 * chosen by useType. A row tap first notifies the OnItemViewListener, then onSelectItem toggles
 * the tapped coupon, clears every other one, and passes the list back to setNewData to redraw it.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.coupon.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 优惠券列表
 */
public class StrategyCouponsAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private OnItemViewListener mOnItemViewListener;
    private final Context mContext;

    public interface OnItemViewListener {
        void onItemClick(Coupon coupon, int position);
    }

    public StrategyCouponsAdapter(Context context, ArrayList<Coupon> arrayList) {
        super(R.layout.strategy_recycle_item_coupons);
        this.mContext = context;
        // The list passed to the constructor becomes the adapter's data through setNewData.
        setNewData(arrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Coupon item) {
        if (item != null) {
            helper.setImageResource(R.id.tv_coin_check, item.isSelect ? R.mipmap.s_v_select_h : R.mipmap.s_v_select);
            // The listener receives the layout position taken at the time of this bind.
            final int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_title, String.valueOf(item.price));

            // Only useType 0, 5 and 7 set a cover image and type text. Other values clear both.
            switch (item.useType) {
                case 0://通用
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_general);
                    helper.setText(R.id.tv_type_view, "通用优惠券");
                    break;
                case 5://藏金阁
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_cangjingge);
                    helper.setText(R.id.tv_type_view, "藏金阁优惠券");
                    break;
                case 7://V策略
                    helper.setImageResource(R.id.iv_cover_img, R.mipmap.u_c_vcelue);
                    helper.setText(R.id.tv_type_view, "V策略优惠券");
                    break;
                default:
                    ((ImageView) helper.getView(R.id.iv_cover_img)).setImageDrawable(null);
                    helper.setText(R.id.tv_type_view, "");
                    break;
            }

            helper.getView(R.id.rl_item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before onSelectItem, so it sees isSelect still in its
                    // pre-tap state.
                    if (mOnItemViewListener != null) {
                        mOnItemViewListener.onItemClick(item, position);
                    }
                    onSelectItem(item);
                }
            });
        }
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.mOnItemViewListener = onItemViewListener;
    }

    /**
     * For example, with A selected, tapping B leaves only B selected, and tapping B again leaves
     * none. Entries that share a couponId each flip from their own state.
     */
    public void onSelectItem(Coupon coupon) {
        List<Coupon> coupons = getData();
        if (coupons != null) {
            for (int i = 0; i < coupons.size(); i++) {
                Coupon item = coupons.get(i);
                if (item.couponId == coupon.couponId) {
                    if (item.isSelect) {
                        item.isSelect = false;
                    } else {
                        item.isSelect = true;
                    }
                } else {
                    item.isSelect = false;
                }
                coupons.set(i, item);
            }
            // Handing the adapter's own list back to setNewData redraws the rows; without this
            // call the flags would change but the icons would not.
            setNewData(coupons);
        }
    }
}
