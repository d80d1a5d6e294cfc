/*
 * Lists users who gave a reward. Each row has a circular avatar, a nickname, an introduction, and
 * a price with its currency unit chosen from the pay type.
 */
package com.android.braterix.adapter.reward;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.SpannableUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.user.RewardUser;

import java.util.ArrayList;

public class UserRewardAdapter extends BaseQuickAdapter<RewardUser, BaseViewHolder> {
    private final Context mContext;

    public UserRewardAdapter(Context context, ArrayList<RewardUser> users) {
        super(R.layout.reward_recycle_item_user_list, users);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUser item) {
        if (item != null) {
            // Unlike the other adapters here, headImg is added to the image host as it is, with no
            // getHeadImgUrl step, and cropped to a circle instead of rounded corners.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + item.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name, item.nickname);
            helper.setText(R.id.tv_introduce, item.introduction);
            String typeName;
            // A payType of 10 labels the price GB, and any other value labels it U. For example,
            // price 5 with payType 20 is passed as "5" and "U".
            if(item.payType == 10) {
                typeName = "GB";
            }else{
                typeName = "U";
            }
            // String.valueOf turns the price into text, and the unit is passed to addTextSpan as a
            // separate argument.
            helper.setText(R.id.tv_price, SpannableUtils.addTextSpan(String.valueOf(item.price), typeName));
        }
    }
}
