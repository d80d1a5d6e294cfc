/*
 * Lists reward rankings, each row with an avatar, a rank badge, a nickname and a coin count. The
 * constructor resolves the four badge text colours once. convert then picks one of those colours
 * and a matching outlined background from the item's zero-based position. The first three
 * positions each get their own style, and every other position shares the default style.
 */
package com.android.braterix.adapter.luckydraw;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.ranking.Rewards;

import java.util.ArrayList;

public class AwardAdapter extends BaseQuickAdapter<Rewards, BaseViewHolder> {
    private final Context mContext;
    /**
     * Text colours are resolved once here, so convert does not look them up for each row. Each
     * field is named after its colour resource.
     */
    private int color23;
    private int color33;

    private int color48;
    private int color7d;

    public AwardAdapter(Context context, ArrayList<Rewards> scores) {
        // No list goes to the super constructor; the data is set by setNewData after the colours
        // are read.
        super(R.layout.luckydraw_recycle_award_item);
        mContext = context;
        color23 = context.getResources().getColor(R.color.default_color_2390e5);
        color33 = context.getResources().getColor(R.color.default_333333);

        color48 = context.getResources().getColor(R.color.default_font_48aeff);
        color7d = context.getResources().getColor(R.color.default_font_7dc6ff);
        setNewData(scores);
    }

    @Override
    protected void convert(BaseViewHolder helper, Rewards item) {
        // Null items are skipped, and the row's views are left as they were.
        if (item != null) {
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideRoundTransform(mContext, 3))
                    .into((ImageView) helper.getView(R.id.iv_user_head));

            final TextView tv_index = helper.getView(R.id.tv_index);
            // position is zero-based. Cases 0, 1 and 2 each get their own background and colour;
            // any other value falls to the default style.
            switch (item.position) {
                case 0:
                    tv_index.setBackgroundResource(R.drawable.bg_round_line_25_2390e5);
                    tv_index.setTextColor(color23);
                    break;
                case 1:
                    tv_index.setBackgroundResource(R.drawable.bg_round_line_25_48aeff);
                    tv_index.setTextColor(color48);
                    break;
                case 2:
                    tv_index.setBackgroundResource(R.drawable.bg_round_line_25_7dc6ff);
                    tv_index.setTextColor(color7d);
                    break;
                default:
                    tv_index.setBackgroundResource(R.drawable.bg_round_line_25_333333);
                    tv_index.setTextColor(color33);
                    break;
            }
            // The shown rank is position plus one, so position 0 reads "1" and position 7 reads
            // "8".
            tv_index.setText("" + (item.position + 1));

            helper.setText(R.id.tv_user_name, item.nickname);
            // Concatenating with an empty string turns the coin value into text before it reaches
            // setText.
            helper.setText(R.id.tv_gold_count, "" + item.coin);
        }
    }
}
