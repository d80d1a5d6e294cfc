/*
 * Lists weekly score rankings, each row with an avatar, a nickname, a score and a rank marker. The
 * zero-based position decides which marker shows. Positions 0 to 2 show one of three rank images
 * in iv_index and hide the text. Later positions show the rank number in tv_index and hide the
 * image.
 */
package com.android.braterix.adapter.luckydraw;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.ranking.Score;

import java.util.ArrayList;

public class WeekAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {
    private final Context mContext;

    public WeekAdapter(Context context, ArrayList<Score> datas) {
        super(R.layout.luckydraw_recycle_week_item);
        mContext = context;
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Score item) {
        // Null items are skipped, and the row's views are left as they were.
        if (item != null) {
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideRoundTransform(mContext, 3))
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name, item.nickname);
            helper.setText(R.id.tv_gold_count, "" + item.score);

            ImageView iv_index = helper.getView(R.id.iv_index);
            TextView tv_index = helper.getView(R.id.tv_index);
            // Both marker views get their visibility set on every non-null bind, so a recycled row
            // does not keep the other marker. For example, position 5 shows the text "6" and hides
            // the image.
            if (item.position > 2) {
                tv_index.setText("" + (item.position + 1));

                tv_index.setVisibility(View.VISIBLE);
                iv_index.setVisibility(View.GONE);
            } else {
                tv_index.setVisibility(View.GONE);
                iv_index.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 map to i_one, i_two and i_three in that order.
                switch (item.position) {
                    case 0:
                        iv_index.setImageResource(R.mipmap.i_one);
                        break;
                    case 1:
                        iv_index.setImageResource(R.mipmap.i_two);
                        break;
                    case 2:
                        iv_index.setImageResource(R.mipmap.i_three);
                        break;
                }
            }
        }
    }
}
