/*
 * Renders one live chat-room reply message into a RecyclerView row: the replier's avatar, name and
 * time, the quoted original message, the reply and a level badge. onCreateViewHolder picks one of
 * four layouts from the night and teacher flags fixed in the constructor. onBindViewHolder fills
 * the row from the Interaction inside the Messages wrapper. Both text views share one
 * LinkMovementMethodExt, and row clicks and long clicks go with their position to the
 * LiveItemViewClickListener.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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
import com.braterix.library.model.Interaction;
import com.braterix.library.model.messages.Messages;

/**
 * 直播详情 聊天室 回复消息
 */
public class InteractionReplyMessage extends MessageHolder<Interaction> {

    /**
     * May be null; in that case bound rows get no click or long-click listeners at all.
     */
    private LiveItemViewClickListener mOnItemViewClickListener;
    /**
     * Together with mIsNight this picks the row layout; both are set only in the constructor, so a
     * different layout needs a new instance.
     */
    private boolean isTeacher = false;
    /**
     * One instance serves the two text views of every bound row; it turns taps on spans into
     * messages for its own Handler.
     */
    private LinkMovementMethodExt mMovementMethod;
    private boolean mIsNight = false;
    private Context mContext;
    private LayoutInflater inflater;

    public InteractionReplyMessage(Context context, LinkMovementMethodExt movementMethod,
                                   boolean isTeacher, LiveItemViewClickListener listener, boolean isNight) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.isTeacher = isTeacher;
        this.mMovementMethod = movementMethod;
        this.mOnItemViewClickListener = listener;
        this.mIsNight = isNight;
    }


    /**
     * Night and not teacher gives the night interaction layout, and night and teacher the night
     * opinion layout; day mode uses the same pair without the night suffix. Every one of the four
     * layouts must hold each id that ViewHolder binds, or binding throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder holder;
        if (mIsNight) {
            if (!isTeacher) {
                holder = new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_reply_interaction_night,
                        parent, false));
            } else {
                holder = new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_reply_opinion_night, parent, false));
            }
        } else {
            if (!isTeacher) {
                holder = new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_reply_interaction, parent,
                        false));
            } else {
                holder = new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_reply_opinion, parent,
                        false));
            }
        }
        return holder;
    }

    /**
     * Nothing is set when data is null or has no original, so the holder's views keep whatever
     * they held before.
     */
    @Override
    public void onBindViewHolder(Messages<Interaction> model, int position, RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Interaction interaction = model.data;
        if (interaction == null) {
            return;
        }
        if (interaction.original != null) {
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(interaction.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.mUserHead);

            // Name and time share one text view, joined by two spaces.
            viewHolder.mUserName.setText(interaction.nickname + "  " + DateTimeUtils.getLiveTime(interaction.createdAt));

            // Through this movement method, taps on spans of its span class inside the text become
            // Handler messages.
            viewHolder.mOriginalLayout.setMovementMethod(mMovementMethod);
            viewHolder.mAnswerLayout.setMovementMethod(mMovementMethod);
            // The quoted line is built as nickname, a colon, then content, and parsed as HTML, so
            // markup in either part is rendered; img tags are resolved by the
            // MyHtmlHttpImageGetter made for this view.
            Spanned spanned = Html.fromHtml(interaction.original.nickname + ":" + interaction.original.content, new
                    MyHtmlHttpImageGetter(viewHolder.mOriginalLayout, mContext), null);
            viewHolder.mOriginalLayout.setText(spanned);

            Spanned answerSpanned = Html.fromHtml(interaction.content, new MyHtmlHttpImageGetter(viewHolder.mAnswerLayout,
                    mContext), null);
            viewHolder.mAnswerLayout.setText(answerSpanned);

            // Shows, hides and fills the two badge views according to the sender's level.
            setLevelView(interaction.level, viewHolder);

            // position is captured as bound, so every callback below reports the position this row
            // had at bind time.
            if (mOnItemViewClickListener != null) {

                // Both text views and the row report a long press the same way, with the row view.
                // Returning true consumes the press, so no click follows it.
                viewHolder.mAnswerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mOnItemViewClickListener.onItemLongClick(holder.itemView, position);
                        return true;
                    }
                });


                viewHolder.mOriginalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mOnItemViewClickListener.onItemLongClick(holder.itemView, position);
                        return true;
                    }
                });


                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mOnItemViewClickListener.onItemLongClick(holder.itemView, position);
                        return true;
                    }
                });


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(holder.itemView, position);
                    }
                });


                //点击头像
                viewHolder.mUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id comes from the Messages wrapper, not from the Interaction.
                        mOnItemViewClickListener.onItemHeadClick(model.userId);
                    }
                });
            }
        }
    }

    /**
     * Level 3 shows only mIsVip with the plain badge, and 10 shows only mIsVip with the teacher
     * badge. 5 and 6 show both views with level-specific images, and any unlisted value hides
     * both. For 4, mIsVip gets its level image, while mVipLevel ends up hidden because its last
     * visibility call is GONE.
     */
    public void setLevelView(int mLevel, ViewHolder viewHolder) {
        switch (mLevel) {
            case 3:
                viewHolder.mVipLevel.setVisibility(View.GONE);
                viewHolder.mIsVip.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setImageResource(R.mipmap.live_v);
                break;
            case 4:
                viewHolder.mVipLevel.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setImageResource(R.mipmap.live_v_4_h);
                viewHolder.mVipLevel.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.mVipLevel.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setImageResource(R.mipmap.live_v_5_h);
                viewHolder.mVipLevel.setImageResource(R.mipmap.live_v_5);
                break;
            case 6:
                viewHolder.mVipLevel.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setImageResource(R.mipmap.live_v_6_h);
                viewHolder.mVipLevel.setImageResource(R.mipmap.live_v_6);
                break;
            case 10:
                viewHolder.mVipLevel.setVisibility(View.GONE);
                viewHolder.mIsVip.setVisibility(View.VISIBLE);
                viewHolder.mIsVip.setImageResource(R.mipmap.lv_teacher);
                break;
            default:
                // If either view is null, neither visibility is changed.
                if (viewHolder.mVipLevel != null && viewHolder.mIsVip != null) {
                    viewHolder.mVipLevel.setVisibility(View.GONE);
                    viewHolder.mIsVip.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * InteractionReplyMessage$ViewHolder_ViewBinding, from whichever of the four layouts was
     * inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        /**
         * 用户名称
         */
        @BindView(R.id.iv_live_time)
        TextView mUserName;
        /**
         * 是否VIP
         */
        @BindView(R.id.iv_user_vip)
        ImageView mIsVip;
        //vip 等级
        @BindView(R.id.iv_live_head_level)
        ImageView mVipLevel;
        //原始信息
        @BindView(R.id.ll_msg_original_view)
        TextView mOriginalLayout;
        //回复的内容
        @BindView(R.id.ll_msg_answer_view)
        TextView mAnswerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
