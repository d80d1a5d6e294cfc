/*
 * Renders a live-feed notice that a strategy was published: avatar, name with time, a sentence
 * chosen by label type, and a view button. onBindViewHolder fills the holder from a
 * Messages<MsgStrategy>. When a listener is present, the button goes to onItemStrategyClick with
 * the row position, and the avatar goes to onItemHeadClick with the sender id. The day or night
 * layout is fixed at construction.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgStrategy;

public class StrategyMessage extends MessageHolder<MsgStrategy> {
    private Context mContext;
    private LayoutInflater inflater;
    private LiveItemViewClickListener mOnItemViewClickListener;
    /**
     * Set once in the constructor, so all rows from this instance share one theme.
     */
    private boolean mIsNight = false;

    public StrategyMessage(Context context, LiveItemViewClickListener onItemViewClickListener, boolean mIsNight) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = mIsNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Night layout when mIsNight is true, otherwise the day layout. attachToRoot is false.
        if (mIsNight)
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_strategy_night, parent, false));
        else
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_strategy, parent, false));
    }

    @Override
    public void onBindViewHolder(final Messages<MsgStrategy> messages, final int position, RecyclerView.ViewHolder holder1) {
        final ViewHolder holder = (ViewHolder) holder1;
        final MsgStrategy msgStrategy = messages.data;
        // A missing payload clears the row, so a recycled holder does not keep its earlier content.
        if (msgStrategy == null) {
            Glide.with(mContext).load(R.mipmap.grey_circle).into(holder.mUserHead);
            holder.mUserName.setText("");
            holder.mContent.setText("");
            holder.mCatBut.setOnClickListener(null);
            holder.mUserHead.setOnClickListener(null);
            return;
        }
        // Avatar URL is IMG_URL, a slash and the path derived from headImg. A grey placeholder
        // shows while loading, and the image is cropped round.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(msgStrategy.headImg)).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(holder.mUserHead);
        // Nickname and relative creation time are separated by two spaces.
        holder.mUserName.setText(msgStrategy.nickname + "  " + DateTimeUtils.getLiveTime(msgStrategy.createdAt));
        // Default sentence, starting with the nickname, kept for any labelType other than 1, 2 or
        // 3.
        String content = msgStrategy.nickname + "发布一条V策略";
        // Label types 1 to 3 replace the default with a fixed sentence naming the category,
        // without the nickname. For example, labelType 2 selects the second text, while 0 or 4
        // keep the default.
        switch (msgStrategy.labelType) {
            case 1:
                content = "发布一条关于【独家观点】的V策略";
                break;
            case 2:
                content = "发布一条关于【短线出击】的V策略";
                break;
            case 3:
                content = "发布一条关于【波段选币】的V策略";
                break;
            default:
                break;
        }
        holder.mContent.setText(content);
        // Listeners are attached only when the caller supplied one.
        if (mOnItemViewClickListener != null) {
            holder.mCatBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row position captured at bind time is passed on.
                    mOnItemViewClickListener.onItemStrategyClick(position);
                }
            });
            holder.mUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemHeadClick(messages.userId);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        @BindView(R.id.iv_live_time)
        TextView mUserName;    //用户名称
        @BindView(R.id.tv_content_text)
        TextView mContent;   //内容
        @BindView(R.id.tv_cat_strategy_but)
        TextView mCatBut;  //查看

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
