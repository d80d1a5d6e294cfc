/*
 * Binds each CourseItem of a past training to a row showing its title and its creation date. Once
 * setOnItemClickListener has stored a listener, every row bound after that reports its bind-time
 * position when tapped.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.course.CourseItem;

import java.util.ArrayList;

/***************************************
 * 功    能：历史培训的Adapter
 ***************************************/
public class HistoryListAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public HistoryListAdapter(final Context context, ArrayList<CourseItem> list) {
        super(R.layout.training_recycle_item_history, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseItem item) {
        if (item != null) {
            // Joining with an empty string means a null title is shown as the text "null" instead
            // of throwing.
            holder.setText(R.id.tv_training_name, "" + item.title);
            // Only the date part is shown, so two items on the same day with different times look
            // alike.
            holder.setText(R.id.tv_training_time, DateTimeUtils.getStandardDate("yyyy-MM-dd", item.createdAt));

            if (mOnItemViewClickListener != null) {
                // Captured at bind time, so taps report the position the row had when it was last
                // bound.
                int pos = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(pos);
                    }
                });
            }
        }

    }

    /**
     * 定义点击事件
     */
    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    /**
     * Rows already bound before this call keep their old handler state until they are bound again.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }
}
