/*
 * Renders a one-line notice for a reward: who gave it to whom and for how much. The layout is
 * chosen from the night flag given at construction. Binding writes both TextViews from the
 * MsgReward payload and attaches no listeners.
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
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgReward;

public class RewardMessage extends MessageHolder<MsgReward> {
    private LayoutInflater inflater;
    /**
     * Set once by the constructor. It decides which layout every holder from this instance uses.
     */
    private boolean mIsNight = false;

    public RewardMessage(Context context, boolean mIsNight) {
        inflater = LayoutInflater.from(context);
        this.mIsNight = mIsNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The night layout when mIsNight is true, the day one otherwise. The view is not attached
        // to the parent here.
        if (mIsNight)
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_award_night, parent, false));
        else
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_award, parent, false));
    }

    @Override
    public void onBindViewHolder(Messages<MsgReward> messages, int position, RecyclerView.ViewHolder holder1) {
        ViewHolder holder = (ViewHolder) holder1;
        if (messages != null) {
            // The giver's nickname and the seller's nickname are joined by a fixed word with no
            // spaces around it.
            holder.mContent.setText(messages.data.nickname + "打赏" +
                    messages.data.seller.nickname);
            // 设置打赏积分
            holder.mPrice.setText( messages.data.price +"GB");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView mContent;
        @BindView(R.id.tv_award_price)
        TextView mPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
