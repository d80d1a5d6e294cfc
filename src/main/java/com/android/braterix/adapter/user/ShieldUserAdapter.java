/*
 * Renders ShieldUser entries into user_recycle_item_shield_user rows, each with a Glide-loaded
 * head image, the nickname and a formatted creation time. When a listener is registered, each
 * row's tv_delete view forwards the tapped item and its position to onDeleteClick; without one, no
 * delete handler is attached.
 */
package com.android.braterix.adapter.user;

import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.user.ShieldUser;

import java.util.ArrayList;

public class ShieldUserAdapter extends BaseQuickAdapter<ShieldUser, BaseViewHolder> {

    private OnItemViewClickListener mListener;

    public ShieldUserAdapter(ArrayList<ShieldUser> data) {
        super(R.layout.user_recycle_item_shield_user, data);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShieldUser item) {
        if (item != null) {
            // mContext is not declared in this class, so it is the field inherited from
            // BaseQuickAdapter. The head image path goes through ImageUrlUtils.getHeadImgUrl
            // before being joined to IMG_URL with a slash.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_head_img));

            holder.setText(R.id.tv_user_name, item.nickname);
            // createdAt is passed to DateTimeUtils.getStandardDate together with the "yyyy/MM/dd
            // HH:mm" pattern.
            holder.setText(R.id.tv_time, DateTimeUtils.getStandardDate("yyyy/MM/dd HH:mm", item.createdAt));

            if (mListener != null) {
                // The layout position is read once at bind time and captured by the lambda, so the
                // callback reports the index the row had when it was bound.
                int position = holder.getLayoutPosition();
                holder.getView(R.id.tv_delete).setOnClickListener(view -> {
                    mListener.onDeleteClick(item, position);
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onDeleteClick(ShieldUser item, int position);
    }

}
