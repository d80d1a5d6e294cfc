/*
 * Shows each Address as a protocol chip styled by its isSelect flag and reports taps with the
 * model and bind-time position. The adapter never changes isSelect itself. The listener's owner
 * has to update the flags and refresh the rows for the highlight to move.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.wallet.Address;

import java.util.ArrayList;

public class CoinEvenAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {


    private final Context mContext;
    private int mGreyColor, mWhiteColor;
    private OnItemViewListener mOnItemViewListener;

    public CoinEvenAdapter(Context context, ArrayList<Address>
            mArrayList) {
        super(R.layout.authentication_recycle_item_coin, mArrayList);
        mContext = context;
        // Text colors are resolved once here: mWhiteColor for the selected chip and mGreyColor for
        // the others.
        mGreyColor = context.getResources().getColor(R.color
                .default_font_999999);
        mWhiteColor = context.getResources().getColor(R.color
                .default_color_ffffff);
    }

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewListener {

        void onItemClick(Address model, int position);

    }


    public void setOnItemViewListener(OnItemViewListener onItemClickListener) {
        this.mOnItemViewListener = onItemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, Address model) {


        if (model != null) {

            TextView ll_content_view = helper.getView(R.id
                    .ll_content_view);

            ll_content_view.setText(model.protocol);
            // Selected chips get white text on bg_round_2_2290e7, and unselected ones get grey
            // text on bg_round_2_f5f5f5. Both branches set the color and the background, so a
            // recycled chip never keeps the other state.
            if (model.isSelect) {
                ll_content_view.setTextColor(mWhiteColor);
                ll_content_view.setBackgroundResource(R.drawable
                        .bg_round_2_2290e7);
            } else {
                ll_content_view.setTextColor(mGreyColor);
                ll_content_view.setBackgroundResource(R.drawable
                        .bg_round_2_f5f5f5);
            }

            // Rows bound before a listener is set get no tap handler until they are rebound.
            if (mOnItemViewListener != null) {
                int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(model, position);
                    }
                });

            }
        }


    }


}
