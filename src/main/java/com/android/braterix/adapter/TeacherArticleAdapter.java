/*
 * Binds articles to rows showing author name, title, summary, a month-day time, a like count and
 * the author's round avatar. A cropped article image is added only when the article has one. A
 * listener registered through setOnItemLongClickListener is wired in convert as a plain click on
 * the whole row and receives the row position. It must be set before rows are bound to take
 * effect.
 */
package com.android.braterix.adapter;

import android.content.Context;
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
import com.braterix.library.model.Articles;

import java.util.ArrayList;

public class TeacherArticleAdapter extends BaseQuickAdapter<Articles, BaseViewHolder> {
    private final Context mContext;

    ///////////////////////////////////////////////////////////////////////////
    // Item点击监听
    ///////////////////////////////////////////////////////////////////////////
    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * The stored listener is attached in convert with setOnClickListener, so it fires on an
     * ordinary tap.
     */
    public void setOnItemLongClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public TeacherArticleAdapter(Context context, ArrayList<Articles> data) {
        super(R.layout.article_recycle_item_teacher, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Articles data) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_teacher_name, data.nickname);//昵称
        holder.setText(R.id.tv_teacher_title, data.title);//标题
        holder.setText(R.id.tv_teacher_introduce, data.summary);//简介
        holder.setText(R.id.tv_teacher_time, DateTimeUtils.getTimeData(data.createdAt, "MM-dd HH:mm"));//时间

        // A zero or negative count shows the placeholder text instead of a number; a count of 12
        // shows "12".
        if (data.praise > 0) {
            holder.setText(R.id.tv_click_praise, String.valueOf(data.praise));
        } else {
            holder.setText(R.id.tv_click_praise, "点赞");
        }
        //头像
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg))
                .placeholder(R.mipmap.stance_bg).transform(new GlideCircleTransform(mContext))
                .into((ImageView) holder.getView(R.id.iv_teacher_head));

        // Both branches set the visibility, so a recycled row never keeps the image state of the
        // previous article.
        if (data.articleImg != null && !data.articleImg.isEmpty()) {
            //有图的情况
            holder.getView(R.id.iv_teacher_img).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + data.articleImg)
                    .placeholder(R.mipmap.grey_circle).centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_teacher_img));
        } else {
            //无图
            holder.getView(R.id.iv_teacher_img).setVisibility(View.GONE);
        }
        //设置回调
        if (mOnItemViewClickListener != null) {
            // The position is captured at bind time, so the callback gets the index from that
            // bind.
            final int getLayoutPosition = holder.getLayoutPosition();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemClick(getLayoutPosition);
                }
            });
        }
    }
}
