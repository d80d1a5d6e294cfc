/*
 * Binds ranking users to rows of live_recycle_item_ranking through BaseQuickAdapter. Each row gets
 * a circular head image loaded with Glide, a rank number and the nickname. It also shows either
 * the level name or the price, depending on the flag that setLevelName sets.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.live.RankingModel;

import java.util.List;

public class LiveRankingAdapter extends BaseQuickAdapter<RankingModel.User, BaseViewHolder> {

    private final Context mContext;

    private boolean isShowLevelName = true;


    public LiveRankingAdapter(Context context, List<RankingModel.User> data) {
        super(R.layout.live_recycle_item_ranking, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingModel.User item) {
        int position = helper.getLayoutPosition();
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_user_head));
        // The rank is the layout position plus 4, so the first row of this list reads 4.
        helper.setText(R.id.tv_index_view, String.valueOf(position + 4));
        helper.setText(R.id.tv_user_name, item.nickname);
        helper.setText(R.id.tv_price_view, isShowLevelName ? item.levelName : String.valueOf((int)item.price));
    }

    /**
     * Only stores the flag; rows already bound keep their text until they are rebound, for example
     * after notifyDataSetChanged.
     */
    public void setLevelName(boolean isChecked) {
        isShowLevelName = isChecked;
    }
}
