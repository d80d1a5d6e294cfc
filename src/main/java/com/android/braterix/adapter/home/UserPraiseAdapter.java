/*
 * Shows users who praised something as rows with a round avatar, nickname, a level badge and
 * label, and a follow button. The base adapter calls convert for each visible row, and convert
 * wires two separate callbacks, one on the follow button and one on the whole row. Both callbacks
 * go through the single listener set by setOnItemClickListener, and that listener is read at bind
 * time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Praises;
import com.braterix.library.model.UserInfo;

import java.util.ArrayList;

/**
 * 用户关注
 */
public class UserPraiseAdapter extends BaseQuickAdapter<Praises, BaseViewHolder> {

    private Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public UserPraiseAdapter(Context context, ArrayList<Praises> list) {
        super(R.layout.home_recycle_item_attention_recommend_user);
        this.mContext = context;
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Praises model) {
        if (model != null) {
            // Unlike the other adapters, headImg is appended to the host as is, without
            // ImageUrlUtils.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_head_img));
            helper.setText(R.id.tv_user_name, model.nickname);

            ImageView levelImg = helper.getView(R.id.iv_icon_level_img);
            String levelName = "";
            // VIP is tested before teacher, so a level that passes both checks gets the VIP icon
            // and label; any other level hides the icon and clears the label.
            if (UserInfo.isVip(model.level)) {
                levelImg.setImageResource(R.mipmap.h_user_v1);
                levelImg.setVisibility(View.VISIBLE);
                levelName = "V学员";
            } else if (UserInfo.isTeacher(model.level)) {
                levelImg.setImageResource(R.mipmap.u_info_teacher);
                levelImg.setVisibility(View.VISIBLE);
                levelName = "直播版主";
            } else {
                levelImg.setVisibility(View.GONE);
                levelName = "";
            }
            helper.setText(R.id.tv_user_level, levelName);

            // The follower count view in this shared layout is always hidden for this list.
            helper.getView(R.id.tv_attention_count).setVisibility(View.GONE);

            // Any isAttention above zero counts as followed, so 0 or a negative value shows the
            // follow prompt.
            if (model.isAttention > 0) {
                helper.setText(R.id.tv_attention_but, "已关注");
            } else {
                helper.setText(R.id.tv_attention_but, "+ 关注");
            }
            final int position = helper.getLayoutPosition();
            if (mOnItemViewClickListener != null) {
                // The button has its own click listener, so a tap on it is handled by the button
                // and does not also trigger the row click below.
                helper.getView(R.id.tv_attention_but).setOnClickListener(v -> {
                    mOnItemViewClickListener.onItemAttentionClick(model, position);
                });
                helper.itemView.setOnClickListener(v -> {
                    mOnItemViewClickListener.onItemClick(model, position);
                });
            }
        }
    }

    /**
     * Both callbacks receive the item and the position captured when the row was bound.
     */
    public interface OnItemViewClickListener {
        void onItemAttentionClick(Praises attention, int position);

        void onItemClick(Praises attention, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }
}
