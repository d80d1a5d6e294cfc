/*
 * Renders an audience interaction or a teacher opinion in the live list. onCreateViewHolder picks
 * one of four layouts from the teacher and night flags. onBindViewHolder renders the HTML content
 * with an image getter and a shared movement method, loads a circular avatar with Glide, shows the
 * nickname and time, and sets the level badges through setLevelView. When a listener is present,
 * long press, tap and avatar tap are each passed to it.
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
 * 观点、互动
 */
public class InteractionMessage extends MessageHolder<Interaction> {
    private LayoutInflater inflater;

    private Context mContext;
    private boolean isTeacher = false;
    private LiveItemViewClickListener mOnItemViewClickListener;
    private LinkMovementMethodExt mMovementMethod;
    private boolean mIsNight = false;

    public InteractionMessage(Context mContext, boolean isTeacher, LiveItemViewClickListener onItemViewClickListener, LinkMovementMethodExt movementMethod, boolean isNight) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.isTeacher = isTeacher;
        this.mOnItemViewClickListener = onItemViewClickListener;
        this.mMovementMethod = movementMethod;
        this.mIsNight = isNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // isTeacher selects the opinion layouts and otherwise the interaction layouts, while
        // mIsNight selects the night variant of either. Both flags are set only in the
        // constructor.
        if (mIsNight) {
            if (!isTeacher) {
                return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_interaction_night, parent, false));
            } else {
                return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_opinion_night, parent, false));
            }
        } else {
            if (!isTeacher) {
                return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_interaction, parent, false));
            } else {
                return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_opinion, parent, false));
            }
        }

    }

    @Override
    public void onBindViewHolder(Messages<Interaction> model, int position, RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Interaction data = model.data;
        if (data != null) {
            // The movement method is installed before the text is set, so links in the spanned
            // content respond to touches.
            viewHolder.mContentLayout.setMovementMethod(mMovementMethod);
            // The image getter is given the target TextView and context, so <img> tags in the
            // content are resolved through it.
            Spanned spanned = Html.fromHtml(data.content, new MyHtmlHttpImageGetter(viewHolder.mContentLayout, mContext), null);
            viewHolder.mContentLayout.setText(spanned);

            String headImgUrl = ImageUrlUtils.getHeadImgUrl(data.headImg);
            // The URL is IMG_URL, a slash, and the path from ImageUrlUtils. The grey circle shows
            // until the image loads, and GlideCircleTransform crops the result to a circle.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + headImgUrl)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(viewHolder.mUserHead);
            // The nickname and the formatted live time share one view, separated by two spaces.
            viewHolder.mUserName.setText(data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));
            // setLevelView updates the badges on every bind, so a recycled row never keeps another
            // user's badges unless its level falls in the default branch with a null view.
            setLevelView(data.level, viewHolder);
        }
        // The listeners below are set even when data is null, but only when a listener was passed
        // to the constructor.
        if (mOnItemViewClickListener == null) return;
        viewHolder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemViewClickListener.onItemLongClick(viewHolder.mContentLayout, position);
                return true;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemViewClickListener.onItemClick(viewHolder.mContentLayout, position);
            }
        });
        viewHolder.mUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar tap reports the userId of the message wrapper, not a field of the
                // Interaction payload.
                mOnItemViewClickListener.onItemHeadClick(model.userId);
            }
        });
    }

    /**
     * Maps a user level to the two badge views: 3, 4 and 10 show only the mIsVip badge, 5 and 6
     * show both, and any other level hides both.
     */
    public void setLevelView(int level, ViewHolder holder) {
        switch (level){
            // Level 10 hides mVipLevel and shows only the teacher badge in mIsVip.
            case 10:
                holder.mVipLevel.setVisibility(View.GONE);
                holder.mIsVip.setVisibility(View.VISIBLE);
                holder.mIsVip.setImageResource(R.mipmap.lv_teacher);
                break;
            // Level 3 shows only the plain V badge.
            case 3:
                holder.mVipLevel.setVisibility(View.GONE);
                holder.mIsVip.setVisibility(View.VISIBLE);
                holder.mIsVip.setImageResource(R.mipmap.live_v);
                break;
            // mVipLevel is shown and then hidden again, so level 4 ends with only the mIsVip badge
            // visible.
            case 4:
                holder.mVipLevel.setVisibility(View.VISIBLE);
                holder.mIsVip.setVisibility(View.VISIBLE);
                holder.mIsVip.setImageResource(R.mipmap.live_v_4_h);
                holder.mVipLevel.setVisibility(View.GONE);
                break;
            // Levels 5 and 6 show both badges, each with its own level-specific pair of images.
            case 5:
                holder.mVipLevel.setVisibility(View.VISIBLE);
                holder.mIsVip.setVisibility(View.VISIBLE);
                holder.mIsVip.setImageResource(R.mipmap.live_v_5_h);
                holder.mVipLevel.setImageResource(R.mipmap.live_v_5);
                break;
            case 6:
                holder.mVipLevel.setVisibility(View.VISIBLE);
                holder.mIsVip.setVisibility(View.VISIBLE);
                holder.mIsVip.setImageResource(R.mipmap.live_v_6_h);
                holder.mVipLevel.setImageResource(R.mipmap.live_v_6);
                break;
            default:
                // For any other level, for example 0 or 7, both badges are hidden. If either view
                // is null, the method returns and leaves both unchanged.
                if(holder.mVipLevel == null || holder.mIsVip == null) return;
                holder.mVipLevel.setVisibility(View.GONE);
                holder.mIsVip.setVisibility(View.GONE);
        }
    }

    /**
     * All five ids must exist with these view types in each of the four layouts, or
     * ButterKnife.bind fails when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        @BindView(R.id.iv_live_time)
        TextView mUserName;
        @BindView(R.id.iv_live_content)
        TextView mContentLayout;
        @BindView(R.id.iv_user_vip)
        ImageView mIsVip;
        @BindView(R.id.iv_live_head_level)
        ImageView mVipLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
