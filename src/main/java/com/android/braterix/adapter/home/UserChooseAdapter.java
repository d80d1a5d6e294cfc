/*
 * Shows a list of users as rows with a round avatar, nickname and introduction, and reports row
 * taps to an optional listener. The constructor loads two rounded background drawables and hands
 * the initial list to the base adapter, and the base adapter calls convert once per visible row.
 * The listener is read at bind time, so it must be set before rows are bound for their taps to be
 * reported.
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
import com.braterix.library.model.User;

import java.util.ArrayList;

/***
 * 用户选择
 */
public class UserChooseAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    private Drawable mBg229;
    private Drawable mBg0e0;
    private Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public UserChooseAdapter(Context context, ArrayList<User> mListBean) {
        super(R.layout.home_recycle_item_user_choose);
        this.mContext = context;
        mBg229 = mContext.getResources().getDrawable(R.drawable.bg_round_3_2290e7);
        mBg0e0 = mContext.getResources().getDrawable(R.drawable.bg_round_3_e0e0e0);
        setNewData(mListBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final User model) {
        // Null items are skipped, so nothing is written into their row views.
        if (model != null) {
            // The avatar URL is the image host, a slash, then the path that ImageUrlUtils derives
            // from headImg; the grey circle shows until the cropped, circle-clipped image arrives.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name,model.nickname);
            helper.setText(R.id.tv_introduce,model.introduction);
            if (mOnItemViewClickListener != null) {
                // The position is read once at bind time and that value is what the click passes
                // on, not a fresh lookup at tap time.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(model, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(User model, int position);
    }

    /**
     * Rows already bound keep their old click state until they are bound again.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

}
