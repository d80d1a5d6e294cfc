/*
 * Shows a list of users, each row with a rounded avatar and a nickname, and reports taps on a row
 * to an optional listener. The base adapter calls convert for each bound row. The listener must be
 * set before rows are bound, because convert attaches a click handler only when one is present.
 */
package com.android.braterix.adapter.lottery;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.User;

import java.util.ArrayList;

public class LotteryUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private final Context mContext;
    /**
     * Null until setOnItemViewListener is called; convert reads it on every bind.
     */
    private OnItemViewListener mListener;

    public LotteryUserAdapter(Context context, ArrayList<User> users) {
        super(R.layout.lottery_recycle_item_user, users);
        mContext = context;
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        mListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, User item) {
        Glide.with(mContext)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                .placeholder(R.mipmap.stance_bg)
                .transform(new GlideRoundTransform(mContext, 3))
                .into((ImageView) helper.getView(R.id.iv_head_img));

        helper.setText(R.id.tv_user_name, item.nickname);

        if(mListener != null){
            // The lambda captures this bind's item, so a tap passes the user the row showed when
            // it was bound.
            helper.itemView.setOnClickListener(v -> mListener.onItemClick(item));
        }
    }

    /**
     * Gets the User of the tapped row.
     */
    public interface OnItemViewListener {
        void onItemClick(User user);
    }
}
