/*
 * Binds user rows with a circular avatar, the nickname and an introduction. Row taps are reported
 * to onItemAttentionClick with the item and the position read at bind time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;

import java.util.ArrayList;

public class HotUsersAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    private Context mContext;
    private Drawable mBg229;
    private Drawable mBg0e0;

    private OnItemViewClickListener mOnItemViewClickListener;

    public HotUsersAdapter(Context context, ArrayList<User> data) {
        super(R.layout.home_recycle_item_hot_users_list);
        mContext = context;
        mBg229 = mContext.getResources().getDrawable(R.drawable.bg_round_3_2290e7);
        mBg0e0 = mContext.getResources().getDrawable(R.drawable.bg_round_3_e0e0e0);
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final User item) {
        if (item != null) {


            // The avatar path goes through ImageUrlUtils.getHeadImgUrl and gets ApiConfig.IMG_URL
            // and a slash in front. The grey circle placeholder shows until GlideCircleTransform's
            // cropped result arrives.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_head_img));
            holder.setText(R.id.tv_user_name, item.nickname);
            // TextUtils.isEmpty is true for both null and an empty string, so in either case the
            // fixed default line is shown instead of a blank field.
            holder.setText(R.id.tv_introduce, TextUtils.isEmpty(item.introduction) ? "以币会友，守望未来" : item.introduction);

            // Rows bound before setOnItemClickListener have no tap handler until they are rebound.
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
     * Only stores the listener, which convert reads while binding.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(User item, int position);
    }

}
