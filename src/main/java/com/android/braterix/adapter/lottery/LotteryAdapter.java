/*
 * Fills one row of a RecyclerView list for each person who grabbed a red packet. The base adapter
 * inflates the row layout and calls convert once for each bound item, which loads the avatar and
 * then fills in the nickname, the amount and the grab time.
 */
package com.android.braterix.adapter.lottery;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.packet.RedPacketFrom;

import java.util.ArrayList;

public class LotteryAdapter extends BaseQuickAdapter<RedPacketFrom.GrabUser, BaseViewHolder> {
    private final Context mContext;

    public LotteryAdapter(Context context, ArrayList<RedPacketFrom.GrabUser> users) {
        super(R.layout.lottery_recycle_item_index, users);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketFrom.GrabUser item) {
        // The avatar URL is the image host, a slash, and the path that getHeadImgUrl returns. The
        // placeholder shows until loading ends, and GlideRoundTransform is built with 3 as its
        // argument.
        Glide.with(mContext)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                .placeholder(R.mipmap.stance_bg)
                .transform(new GlideRoundTransform(mContext, 3))
                .into((ImageView) helper.getView(R.id.iv_head_img));
        helper.setText(R.id.tv_user_name, item.nickname);
        // The amount gets a GB suffix, so an amount of 12.5 shows as "12.5 GB".
        helper.setText(R.id.tv_money_text, item.amount + " GB");
        // The creation time is formatted with the HH:mm pattern, so the row shows no day.
        helper.setText(R.id.tv_time, DateTimeUtils.getStandardDate("HH:mm", item.createdAt));
    }
}
