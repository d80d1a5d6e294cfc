/*
 * Binds each Special record to a columnist row with a circular avatar loaded through Glide, the
 * nickname, the label, and article, view and fan counts passed through NumberUtils.formatVol. Rows
 * become clickable only when an OnItemViewClickListener was set before binding, and a tap hands
 * that row's Special to it.
 */
package com.android.braterix.adapter.columnist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.special.Special;

import java.util.ArrayList;

/**
 *      专栏作家列表
 */
public class ColumnistAdapter extends BaseQuickAdapter<Special, BaseViewHolder> {

    private final Context mContext;

    private OnItemViewClickListener mOnItemViewClickListener;


    public ColumnistAdapter( Context context, ArrayList<Special> data) {
        super(R.layout.columnist_recycle_item_home, data);
        this.mContext = context;
    }


    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Special model) {
        // The avatar URL joins ApiConfig.IMG_URL, a slash and the path returned by
        // ImageUrlUtils.getHeadImgUrl; grey_circle shows until the image arrives, and
        // GlideCircleTransform crops it round.
        if (model != null) {
            // 头像显示
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_head));

            helper.setText(R.id.tv_user_name, model.nickname);
            helper.setText(R.id.tv_introduction, model.label + "");
            // All three counts are turned into strings and formatted with an empty second argument
            // and 2, at every size, unlike the article adapter, which formats only at 10000 and
            // above.
            helper.setText(R.id.tv_article_count, NumberUtils.formatVol(String.valueOf(model.articleCount), "", 2));
            helper.setText(R.id.tv_see_count, NumberUtils.formatVol(String.valueOf(model.clickCount), "", 2));
            helper.setText(R.id.tv_fans_count, NumberUtils.formatVol(String.valueOf(model.fansCount), "", 2));

            if (mOnItemViewClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // model is final, so the click reports the Special bound to this row.
                        mOnItemViewClickListener.onItemClick(model);
                    }
                });
            }
        }
    }



    /**
     * item 点击回调
     */
    public interface OnItemViewClickListener {
        void onItemClick(Special special);
    }
}
