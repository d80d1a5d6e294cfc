/*
 * Binds a list of Guest items to rows of the user-manage layout, showing each guest's nickname and
 * reporting taps on the row's add button to an OnItemViewListener with the row's position.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class CircleUserAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewListener mOnItemViewListener;

    public interface OnItemViewListener {
        /**
         * 点击事件
         */
        void onItemClick(int posion);
    }

    public CircleUserAdapter(Context context, ArrayList<Guest> mList) {
        super(R.layout.circle_recycle_user_manage_item);
        this.mContext = context;
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Guest model) {
        if(model != null) {
            helper.setText(R.id.tv_user_name, model.nickname);
            // The listener is read when a row is bound, so one registered after rows are already
            // on screen only reaches rows bound later.
            if(mOnItemViewListener != null) {
                // The layout position is captured once at bind time and passed unchanged when the
                // button is tapped.
                final int position = helper.getLayoutPosition();
                helper.getView(R.id.iv_add_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(position);
                    }
                });
            }
        }
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }
}
