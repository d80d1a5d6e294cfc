/*
 * Renders a system notification as one text line: the time, then the updated item's name followed
 * by "已更新". There is one layout with no night variant. Tapping anywhere on the row passes the
 * whole MsgSystem object to the listener.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgSystem;

/**
 * 系统通知
 */
public class InformMessage extends MessageHolder<MsgSystem> {
    private LayoutInflater inflater;
    private Context mContext;
    private LiveItemViewClickListener mOnItemViewClickListener;


    public InformMessage(Context mContext, LiveItemViewClickListener onItemViewClickListener) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_inform, parent, false));
    }

    @Override
    public void onBindViewHolder(Messages<MsgSystem> model, int position, RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MsgSystem data = model.data;

        if (data != null) {//系统通知格式:时:分:秒  名称已更新
            // createdAt is passed as it is, and only the hour, minute and second are shown. For
            // example, an item named "Gold" is shown as something like "14:05:09  Gold已更新".
            viewHolder.mContent.setText(DateTimeUtils.getStandardDate("HH:mm:ss", data.createdAt) + "  "
                    + data.itemName + "已更新");
            if (mOnItemViewClickListener != null) {
                // The listener is attached to the whole row instead of the text view, and it is
                // replaced on each bind.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemSystemMsgClick(data);
                    }
                });
            }
        }
    }

    /**
     * Holds only the notification text view, found through the id tv_sys_content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sys_content)
        TextView mContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
