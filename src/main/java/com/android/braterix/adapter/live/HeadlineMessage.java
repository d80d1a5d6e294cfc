/*
 * Renders a headline-article entry in the live message list, inflating a day or night layout
 * chosen when the instance is constructed. Binding writes the creation time with a "头条" prefix and
 * the article title. It then renders the article HTML with a blue "——查看详情" link-style suffix
 * appended. Tapping the content passes the message's itemId to the listener.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgArticle;

/**
 * 头条
 */
public class HeadlineMessage extends MessageHolder<MsgArticle> {
    private LayoutInflater inflater;

    private Context mContext;
    private LiveItemViewClickListener mOnItemViewClickListener;

    private boolean mIsNight = false;

    public HeadlineMessage(Context mContext, LiveItemViewClickListener onItemViewClickListener, boolean isNight) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = isNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The night flag is fixed in the constructor, so all holders from one instance share a
        // layout.
        if (mIsNight) {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_headline_night, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_headline, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Messages<MsgArticle> model, int position, RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only model is null-checked here, so model.data must be non-null; otherwise reading
        // createdAt throws NullPointerException.
        if (model != null) {
            viewHolder.mTime.setText("头条  " + DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", String.valueOf(model.data.createdAt)));
            // Concatenating with "" shows a null title as the text "null" instead of throwing.
            viewHolder.mTitle.setText( "" + model.data.title);
            viewHolder.mContent.setVisibility(View.VISIBLE);
            // The suffix is appended inside the HTML string, so the font tag colours it and it
            // appears right after the last content text.
            viewHolder.mContent.setText(Html.fromHtml(model.data.content + "<font color=\"#2390e7\">——查看详情</font>"));
            if (mOnItemViewClickListener != null) {
                // The click is set on the content view only, not on the whole row, and it is
                // replaced on each bind.
                viewHolder.mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadlineClick(model.itemId);
                    }
                });
            }
        }
    }

    /**
     * All five ids, including the icon and content container, must exist in both headline layouts
     * for ButterKnife.bind to succeed, even where onBindViewHolder does not use them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        ImageView mHead;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.iv_live_time)
        TextView mTime;
        @BindView(R.id.iv_live_content)
        LinearLayout mContentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
