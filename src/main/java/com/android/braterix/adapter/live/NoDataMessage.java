/*
 * Renders the empty-state row of the message list as a MessageHolder. onCreateViewHolder inflates
 * the no-data layout without attaching it, leaving RecyclerView to add it. onBindViewHolder does
 * nothing because the row shows no message content.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.braterix.library.model.messages.Messages;

public class NoDataMessage extends MessageHolder<Object> {

    /**
     * A plain holder, since the row has no child views to look up or fill.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    private Context mContext;
    private LayoutInflater inflater;

    public NoDataMessage(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public void onBindViewHolder(Messages<Object> object, int position, RecyclerView.ViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_nodata, parent, false));
    }
}
