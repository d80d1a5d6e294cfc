/*
 * Shows live sessions in one item layout. Each row gets a cover image, host avatar and name,
 * title, audience count, date, duty host, a video marker, an open or ended badge and a lock
 * marker. convert fills a row from its LiveItem, then setAuthorityView looks up the matching Live
 * in the map built by setLives. That Live decides the lock marker and goes to the row click. Rows
 * bound before setLives keep the marker and Live they got then until bound again.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.Live;
import com.braterix.library.model.LiveItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播适配器
 */
public class LiveAdapter extends BaseQuickAdapter<LiveItem, BaseViewHolder> {

    private final Context mContext;
    /**
     * Keyed by the decimal string of liveId; null when no lives were supplied, which hides every
     * lock marker.
     */
    private HashMap<String, Live> mLives;
    /**
     * Two fixed decimals and no grouping, used only for counts of ten thousand or more.
     */
    private DecimalFormat df;

    public LiveAdapter(Context context, ArrayList<LiveItem> data) {
        super(R.layout.live_recycle_item, data);
        this.mContext = context;
        df = new DecimalFormat("####.00");
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveItem model) {
        holder.getLayoutPosition();
        if (model != null) {
            // A plain wrapper, made anew on each bind, that casts the row's views fetched through
            // BaseViewHolder.
            ViewHolder viewHolder = new ViewHolder(holder);
            viewHolder.mUserCountImg.setVisibility(View.VISIBLE);
            viewHolder.mUserCount.setVisibility(View.VISIBLE);
            long userCount = model.popularityCount;
            // Example: 25000 becomes 2.5 and shows as 2.50万, while 9999 shows as 9999.
            if (userCount >= 10000) {
                viewHolder.mUserCount.setText(df.format((double) userCount / 10000) + "万");
            } else {
                viewHolder.mUserCount.setText(userCount + "");
            }

            viewHolder.mUserName.setText(model.nickname);

            viewHolder.mTitle.setText(model.title);

            String img = model.img;
            //有覆盖图片时优先显示覆盖图片
            if (model.coverImg != null && !model.coverImg.isEmpty()) {
                img = model.coverImg;
            }

            viewHolder.mUserName.setText(model.nickname);

            // The duty label appears only for open sessions that name a duty host.
            if (TextUtils.isEmpty(model.dutyNickname) || !model.isOpen) {
                viewHolder.mDutyName.setVisibility(View.GONE);
            } else {
                viewHolder.mDutyName.setText("值班:" + model.dutyNickname);
                viewHolder.mDutyName.setVisibility(View.VISIBLE);
            }

            // Any positive videosId shows the video marker.
            if (model.videosId > 0) {//视频
                viewHolder.mVideoImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mVideoImg.setVisibility(View.GONE);
            }

            // Image URLs are the API image base, a slash, then the path; the cover path is used as
            // it is, and the head path passes through ImageUrlUtils first.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + img)
                    .placeholder(R.mipmap.stance_bg)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(viewHolder.mImg);

            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.mUserHead);


            // DateTimeUtils gets the creation time and the pattern MM-dd.
            viewHolder.mTime.setText(DateTimeUtils.getHomeTimeWeekData(model.createdAt, "MM-dd"));

            //判断直播是否开启
            if (model.isOpen) {
                // Open sessions load the vd drawable into the state image and show it; ended ones
                // hide it and use the other background.
                Glide.with(mContext)
                        .load(R.drawable.vd)
                        .centerCrop()
                        .into(viewHolder.mStateImg);
                viewHolder.mStateImg.setVisibility(View.VISIBLE);
                viewHolder.mStateView.setBackgroundResource(R.drawable.bg_round_2_fe0000);
                viewHolder.mStateText.setText("进行中");
            } else {
                viewHolder.mStateView.setBackgroundResource(R.drawable.bg_round_2_2290e7);
                viewHolder.mStateText.setText("已经结束");
                viewHolder.mStateImg.setVisibility(View.GONE);
            }

            setAuthorityView(holder, viewHolder, model);
        }
    }

    /**
     * The lock marker shows only when the map holds a Live for this liveId with permission above 0
     * and authority false. Example: permission 1 with authority false shows it, while permission 1
     * with authority true or permission 0 hides it. The click listener receives the Live found, or
     * null when none matched.
     */
    private void setAuthorityView(BaseViewHolder holder, ViewHolder viewHolder, LiveItem item) {
        // Captured at bind time and passed to the listener unchanged.
        final int position = holder.getLayoutPosition();
        Live live = null;
        if (mLives != null && mLives.size() > 0) {
            live = mLives.get(String.valueOf(item.liveId));
            if (live != null && live.permission > 0) {
                viewHolder.mAuthorityImg.setVisibility(live.authority ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.mAuthorityImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mAuthorityImg.setVisibility(View.GONE);
        }
        // The listener is read at bind time, so one set later reaches only rows bound after it.
        if (mOnItemViewClickListener != null) {
            final Live finalLive = live;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击 item
                    mOnItemViewClickListener.onItemClick(finalLive, item, position);
                }
            });
        }

    }

    /**
     * Not a RecyclerView.ViewHolder, just a field holder; every id in its constructor must exist
     * in live_recycle_item with a type matching its cast.
     */
    public class ViewHolder {
        /**
         * 用户数
         */
        TextView mUserCount;
        /**
         * 主播名称
         */
        TextView mUserName;
        /**
         * 值班人名称
         */
        TextView mDutyName;
        /**
         * 主播头像
         */
        ImageView mUserHead;
        /**
         * 直播标题
         */
        TextView mTitle;
        /**
         * 直播封面图
         */
        ImageView mImg;
        /**
         * 直播的状态 或则没有开始的图片
         */
        ImageView mStateImg;
        /**
         * 直播正在直播 或则没有开始直播的背景
         */
        LinearLayout mStateView;
        /**
         * 直播正在直播 或则没有开始直播的文字
         */
        TextView mStateText;
        /**
         * 用户数图标
         */
        ImageView mUserCountImg;
        /**
         * 直播时间
         */
        TextView mTime;
        /**
         * 视频
         */
        ImageView mVideoImg;
        /**
         * 授权标志
         */
        ImageView mAuthorityImg;

        public ViewHolder(BaseViewHolder holder) {
            mUserCount = (TextView) holder.getView(R.id.tv_user_count);
            mUserName = (TextView) holder.getView(R.id.tv_user_name);
            mDutyName = (TextView) holder.getView(R.id.tv_duty_name);
            mUserHead = (ImageView) holder.getView(R.id.iv_user_head);
            mTitle = (TextView) holder.getView(R.id.tv_live_title);
            mImg = (ImageView) holder.getView(R.id.iv_live_img);
            mStateImg = (ImageView) holder.getView(R.id.iv_live_state_img);
            mStateView = (LinearLayout) holder.getView(R.id.ll_start_view);
            mStateText = (TextView) holder.getView(R.id.tv_live_state_text);
            mUserCountImg = (ImageView) holder.getView(R.id.iv_live_user);
            mTime = (TextView) holder.getView(R.id.tv_live_time);
            mVideoImg = (ImageView) holder.getView(R.id.iv_video_view);
            mAuthorityImg = (ImageView) holder.getView(R.id.iv_authority_img);
        }
    }


    /**
     * Set through setOnItemClickListener and read by setAuthorityView on each bind.
     */
    private OnItemViewListener mOnItemViewClickListener;

    public interface OnItemViewListener {
        /**
         * 点击 item
         *
         * @param live
         * @param liveItem
         * @param position
         */
        void onItemClick(Live live, LiveItem liveItem, int position);
    }


    public void setOnItemClickListener(OnItemViewListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    /**
     * Rebuilds the map on each call, where a later Live with the same liveId replaces an earlier
     * one. A null or empty list clears the map, hiding every lock marker on the next bind.
     */
    public void setLives(ArrayList<Live> list) {
        if (list != null && list.size() > 0) {
            mLives = null;
            mLives = new HashMap<>();
            for (Live l : list) {
                mLives.put(String.valueOf(l.liveId), l);
            }
        } else {
            mLives = null;
        }
    }
}
