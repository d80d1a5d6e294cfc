/*
 * Binds recommended users to rows. Each row shows a circular head image, a nickname, a level label
 * and badge, counts of opinions and follows, and a follow button that reads "已关注" or "+ 关注". Two
 * callbacks keep the follow button and the rest of the row apart. Both get the model and the
 * position captured when the row was bound.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.SquareUser;

import java.util.ArrayList;

/**
 * 推荐用户列表
 * <p>
 */
public class RecommendUserAdapter extends BaseQuickAdapter<SquareUser, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    public RecommendUserAdapter(Context context, ArrayList<SquareUser> data) {
        super(R.layout.home_recycle_item_attention_recommend_user);
        this.mContext = context;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareUser model) {
        if (model != null) {
            ImageView userHeadView = helper.getView(R.id.iv_head_img);
            // The head image URL is ApiConfig.IMG_URL, a slash, and the result of
            // ImageUrlUtils.getHeadImgUrl for the stored value.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into(userHeadView);

            helper.setText(R.id.tv_user_name, model.nickname);
            int levelResId = 0;
            String userLevelStr = "";
            ImageView levelImgView = helper.getView(R.id.iv_icon_level_img);
            // The VIP check runs first, so a level that matches both checks shows the VIP badge.
            // Any other level hides the badge and shows "普通币友".
            if (UserInfo.isVip(model.level)) {
                levelResId = R.mipmap.h_user_v1;
                userLevelStr = "V学员";
                levelImgView.setImageResource(levelResId);
                levelImgView.setVisibility(View.VISIBLE);
            } else if (UserInfo.isTeacher(model.level)) {
                levelResId = R.mipmap.u_info_teacher;
                userLevelStr = "直播版主";
                levelImgView.setImageResource(levelResId);
                levelImgView.setVisibility(View.VISIBLE);
            } else {
                userLevelStr = "普通币友";
                levelImgView.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_user_level, userLevelStr);

            // Builds text such as "12 观点 · 30 关注" from infoCount and fansCount.
            helper.setText(R.id.tv_attention_count, model.infoCount + " 观点 · " + model.fansCount + " 关注");

            // Any positive isAttention value counts as followed. Zero or less shows the follow
            // prompt.
            if (model.isAttention > 0) {
                helper.setText(R.id.tv_attention_but, "已关注");
            } else {
                helper.setText(R.id.tv_attention_but, "+ 关注");
            }

            // 设置关注及条目点击事件
            final int position = helper.getLayoutPosition();
            // Handlers are attached only when a listener exists at bind time. A tap on the button
            // goes to onItemAttentionClick, and a tap anywhere else on the row goes to
            // onItemClick.
            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.tv_attention_but).setOnClickListener(v -> {
                    mOnItemViewClickListener.onItemAttentionClick(model, position);
                });
                helper.itemView.setOnClickListener(v -> {
                    mOnItemViewClickListener.onItemClick(model, position);
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(SquareUser model, int position);

        void onItemClick(SquareUser model, int position);
    }

}
