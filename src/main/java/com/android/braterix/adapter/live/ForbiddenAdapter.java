/*
 * Lists blocked users with a round avatar, nickname, the time of the block, a level icon and a
 * delete control. The list is handed straight to the base adapter, which calls convert for each
 * visible row. Taps on the delete control go to an optional listener together with the row
 * position captured at bind time.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.ShieldUser;

import java.util.ArrayList;

public class ForbiddenAdapter extends BaseQuickAdapter<ShieldUser, BaseViewHolder> {

    private OnItemViewClickListener mListener;

    public ForbiddenAdapter(ArrayList<ShieldUser> data) {
        // The data list goes straight to the base adapter, which keeps this reference as its item
        // list.
        super(R.layout.live_recycle_item_forbidden, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShieldUser item) {
        if (item != null) {
            // mContext is not declared here; it is the base adapter's field. The avatar path goes
            // through ImageUrlUtils before being joined to the image host.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_head_img));
            helper.setText(R.id.tv_user_name, item.nickname);
            // The time is shown to the second, with slashes between the date parts.
            helper.setText(R.id.tv_time, DateTimeUtils.getStandardDate("yyyy/MM/dd HH:mm:ss", item.createdAt));
            ImageView imageView = helper.getView(R.id.tv_user_level);
            // VIP is checked first, so a level matching both checks shows the VIP icon; any other
            // level hides the icon.
            if (UserInfo.isVip(item.level)) {
                imageView.setImageResource(R.mipmap.h_user_v);
                imageView.setVisibility(View.VISIBLE);
            } else if (UserInfo.isTeacher(item.level)) {
                imageView.setImageResource(R.mipmap.u_info_teacher);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (mListener != null) {
                final int position = helper.getLayoutPosition();
                // Only the delete control is clickable, and it reports the position fixed at bind
                // time.
                helper.getView(R.id.tv_delete).setOnClickListener(v -> {
                    mListener.onDeleteClick(item, position);
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onDeleteClick(ShieldUser shieldUser, int positon);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mListener = listener;
    }
}
