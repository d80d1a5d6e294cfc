/*
 * Renders invite-income rows (IncomeUser) with an avatar, a nickname, a formatted time and a money
 * line whose layout depends on one adapter-wide flag. When isShowType is false a row shows only a
 * spending text. When it is true the row also shows the item name and price, and the money line
 * becomes the coin reward.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.text.TextUtils;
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
import com.braterix.library.model.invite.InviteModel.IncomeUser;

import java.util.ArrayList;

public class InviteRankingAdapter extends BaseQuickAdapter<IncomeUser, BaseViewHolder> {

    private Context mContext;
    /**
     * Read in convert for every row. setShowType does not refresh rows, so the flag affects only
     * rows bound after it changes.
     */
    private boolean isShowType = false;

    public InviteRankingAdapter(Context mContext, ArrayList<IncomeUser> list) {
        super(R.layout.user_invite_recycle_item_ranking);
        this.mContext = mContext;
        setNewData(list);
    }

    public void setShowType(boolean isShowType) {
        this.isShowType = isShowType;
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeUser item) {
        if (item != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg)).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(((ImageView) holder.getView(R.id.iv_head_img)));
            if (isShowType) {
                holder.getView(R.id.tv_leble_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_money_count).setVisibility(View.VISIBLE);
                // Worked example: a coinAmount of 3.456 formats to "+3.46U". String.format uses
                // the default locale for the decimal separator.
                holder.setText(R.id.tv_money_text, "+" + String.format("%.2f", Double.valueOf(item.coinAmount)) + "U");
                holder.setText(R.id.tv_leble_view, item.itemName);
                // A null or empty itemPrice shows as "0GB".
                holder.setText(R.id.tv_money_count, (TextUtils.isEmpty(item.itemPrice) ? "0" : item.itemPrice) + "GB");
            } else {
                holder.getView(R.id.tv_leble_view).setVisibility(View.GONE);
                holder.getView(R.id.tv_money_count).setVisibility(View.GONE);
                // Without the flag, an empty price reads "未消费"; otherwise the text is "消费:", then
                // the price, then "Gb".
                holder.setText(R.id.tv_money_text, TextUtils.isEmpty(item.itemPrice) ? "未消费" : "消费:" + item.itemPrice + "Gb");
            }
            // createdAt is formatted with the pattern yyyy-MM-dd HH:mm.
            holder.setText(R.id.tv_time_view, DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", item.createdAt));
            holder.setText(R.id.tv_user_name, item.nickname);
        }
    }
}
