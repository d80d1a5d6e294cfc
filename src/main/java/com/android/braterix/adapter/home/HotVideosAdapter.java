/*
 * Binds video rows with a cover image through a rounding transform, a circular avatar and the
 * nickname. Row taps go to onItemAttentionClick with the item and the position read at bind time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.GlideRoundLeftTransform;
import com.braterix.library.model.videos.Video;

import java.util.ArrayList;

public class HotVideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    private Context mContext;
    private Drawable mBg229;
    private Drawable mBg0e0;

    private OnItemViewClickListener mOnItemViewClickListener;

    public HotVideosAdapter(Context context, ArrayList<Video> data) {
        super(R.layout.home_recycle_item_hot_videos_list);
        mContext = context;
        mBg229 = mContext.getResources().getDrawable(R.drawable.bg_round_3_2290e7);
        mBg0e0 = mContext.getResources().getDrawable(R.drawable.bg_round_3_e0e0e0);
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Video item) {
        if (item != null) {
            // A new GlideRoundLeftTransform is built on each bind with 5 and
            // setExceptCorner(false, false, true, true), so every cover gets the same settings.
            GlideRoundLeftTransform transform = new GlideRoundLeftTransform(mContext, 5);
            transform.setExceptCorner(false, false, true, true);

            // The cover load has no placeholder, unlike the avatar load below. Its URL is
            // ApiConfig.IMG_URL, a slash and coverImg as stored.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + item.coverImg)
                    .transform(transform)
                    .into((ImageView) holder.getView(R.id.iv_cover_img));

            // Unlike coverImg, the avatar path passes through ImageUrlUtils.getHeadImgUrl first.
            // The grey circle shows until the circular crop arrives.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_user_head));
            holder.setText(R.id.tv_user_name, item.nickname);

            // The handler is attached only when a listener exists at bind time, and rows bound
            // earlier get it only after a rebind.
            if (mOnItemViewClickListener != null) {
                final int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemAttentionClick(item, position);
                    }
                });
            }
        }
    }

    /**
     * Set the listener before the list binds so that every row gets a tap handler.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(Video item, int position);
    }

}
