/*
 * Lists strategy teachers as selectable name chips. isSelect gives either white text on a rounded
 * blue background or dark grey text on an outlined background. Each chip shows the teacher's
 * nickname, and taps report the teacher and its bound position to OnItemViewListener, which the
 * host uses to change selection and rebind.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.strategy.StrategyTeacher;

import java.util.ArrayList;

public class PayStrategyTeacherAdapter extends BaseQuickAdapter<StrategyTeacher, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;
    private int mWhiteColor;
    private int mDarkGreyColor;
    private LinearLayout.LayoutParams lp;

    public interface OnItemViewListener {
        void onItemClick(StrategyTeacher model, int position);
    }

    public PayStrategyTeacherAdapter(Context context, ArrayList<StrategyTeacher> list) {
        super(R.layout.strategy_recycle_item_pay_teacher);
        this.mContext = context;
        mDarkGreyColor = context.getResources().getColor(R.color.default_font_333333);
        mWhiteColor = context.getResources().getColor(R.color.default_color_ffffff);
        setNewData(list);
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyTeacher model) {
        if (model != null) {
            TextView tvUserName = helper.getView(R.id.tv_user_name);
            LinearLayout llContentView = helper.getView(R.id.ll_content_view);
            // Text color and background are set in both branches, so a recycled chip always
            // matches its current selection flag.
            if (model.isSelect) {
                tvUserName.setTextColor(mWhiteColor);
                llContentView.setBackgroundResource(R.drawable.bg_round_3_2290e7);
            } else {
                tvUserName.setTextColor(mDarkGreyColor);
                llContentView.setBackgroundResource(R.drawable.bg_line_3_fff_999);
            }

            tvUserName.setText(model.nickname);
            // A listener set after binding reaches only chips that are bound again; the position
            // passed to it is the one captured here.
            if (mOnItemViewListener != null) {
                final int position = helper.getLayoutPosition();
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
