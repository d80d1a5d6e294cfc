/*
 * Binds each Articles record to an article row with the title, a time string, summary, click and
 * comment counts, an optional cover image and a circular author avatar. Counts under 10000 are
 * shown as plain integers, and larger ones go through NumberUtils.formatVol. The listener set
 * through setOnItemLongClickListener is attached as an ordinary click listener while binding and
 * receives the row's layout position, not the record.
 */
package com.android.braterix.adapter.columnist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

/**
 *      专栏文章列表
 */
public class SpecialArticleAdapter extends BaseQuickAdapter<Articles, BaseViewHolder> {

    private final Context mContext;

    private OnItemViewClickListener mOnItemViewClickListener;

    public SpecialArticleAdapter(Context context, ArrayList<Articles> list) {
        super(R.layout.columnist_recycle_item_article, list);
        this.mContext = context;
    }

    public void setOnItemLongClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Articles articles) {
        if (articles != null) {
            // The position is read once at bind time and captured by the click handler, so it is
            // the layout position from when the row was last bound.
            final int position = helper.getLayoutPosition();

            helper.setText(R.id.tv_article_title, articles.title);
            // createdAt is converted to a string and formatted as month-day and time, and the
            // result fills the tv_user_name view.
            helper.setText(R.id.tv_user_name, DateTimeUtils.getStandard(String.valueOf(articles.createdAt), "MM-dd  HH:mm"));

            helper.setText(R.id.tv_article_intro, articles.summary);

            // At the threshold, 9999 shows as 9999 while 10000 is passed to formatVol; the comment
            // count below follows the same rule.
            if (articles.clicks >= 10000) {
                helper.setText(R.id.tv_cat_count, NumberUtils.formatVol(String.valueOf(articles.clicks), "", 2));
            } else {
                helper.setText(R.id.tv_cat_count, articles.clicks + "");
            }

            if (articles.comment >= 10000) {
                helper.setText(R.id.tv_msg_count, NumberUtils.formatVol(String.valueOf(articles.comment), "", 2));
            } else {
                helper.setText(R.id.tv_msg_count, articles.comment + "");
            }

            ImageView articleImg = helper.getView(R.id.iv_article_img);
            // With a null or empty path, the article image view is cleared.
            if (articles.articleImg != null && !articles.articleImg.isEmpty()) {
                Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + articles.articleImg)
                        .placeholder(R.mipmap.stance_bg)
                        .transform(new GlideRoundTransform(mContext, (float) 5))
                        .into(articleImg);
            } else {
                // Loading a null model through Glide replaces any earlier request on this view, so
                // a recycled row does not keep the previous article's cover.
                Glide.with(mContext).load((String) null).into(articleImg);
            }

            // 头像显示
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + articles.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));

            if (mOnItemViewClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(position);
                    }
                });
            }
        }
    }



    /**
     * item 点击回调
     */
    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }
}
