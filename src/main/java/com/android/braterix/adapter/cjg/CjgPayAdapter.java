/*
 * Binds a list of Combination packages to selectable cards, showing each package's price with a
 * "GB" suffix and its treasure count. A selected card gets blue borders, a highlighted key icon
 * and a blue bottom bar, while an unselected one gets grey borders and the plain icon. The three
 * text colors are resolved once in the constructor and reused on every bind. Row taps go to an
 * OnItemViewListener registered before binding, which receives the model itself along with its
 * position.
 */
package com.android.braterix.adapter.cjg;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.strategy.Combination;

import java.util.ArrayList;

public class CjgPayAdapter extends BaseQuickAdapter<Combination, BaseViewHolder> {

    private final Context mContext;
    /**
     * Colors start at 0 and are replaced by resource colors in the constructor before any row is
     * bound.
     */
    private int mBlueColor = 0;
    private int mDarkGreyColor = 0;
    private int mWhiteColor = 0;
    private OnItemViewListener mOnItemViewListener;

    public interface OnItemViewListener {
        /**
         * 点击事件
         */
        void onItemClick(Combination model, int posion);
    }

    public CjgPayAdapter(Context context, ArrayList<Combination> mList) {
        super(R.layout.cjg_recycle_item_pay);
        this.mContext = context;
        mBlueColor = mContext.getResources().getColor(R.color.default_color_2290e7);
        mDarkGreyColor = mContext.getResources().getColor(R.color.default_font_333333);
        mWhiteColor = mContext.getResources().getColor(R.color.default_color_ffffff);
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Combination model) {
        if(model != null) {
            LinearLayout mItemView = helper.getView(R.id.ll_item_layout);
            TextView mGbCountView = helper.getView(R.id.tv_gb_count);
            TextView mTreasureCountView = helper.getView(R.id.tv_month_count);
            //初始化Item样式
            if(model.isSelect) {
                mItemView.setBackgroundResource(R.drawable.bg_line_4_2290e7);
                mGbCountView.setTextColor(mBlueColor);
                mTreasureCountView.setTextColor(mWhiteColor);
                helper.setImageResource(R.id.iv_key_img,R.mipmap.cjg_key_h);
                helper.getView(R.id.ll_bottom_view).setBackgroundResource(R.drawable.bg_l_r_2290e7);
            } else {
                mItemView.setBackgroundResource(R.drawable.bg_line_4_e8e8e8);
                mGbCountView.setTextColor(mDarkGreyColor);
                helper.setImageResource(R.id.iv_key_img,R.mipmap.cjg_key);
                mTreasureCountView.setTextColor(mBlueColor);
                helper.getView(R.id.ll_bottom_view).setBackgroundResource(R.drawable.bg_l_r_e8e8e8);
            }
            //初始化文案
            mGbCountView.setText(model.packagePrice + "GB");
            mTreasureCountView.setText(String.valueOf(model.treasureCount));
            //设置监听
            if(mOnItemViewListener != null) {
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model bound to this row is passed back directly, so the listener can
                        // read or change its isSelect flag without looking it up by position.
                        mOnItemViewListener.onItemClick(model, position);
                    }
                });
            }
        }
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }
}
