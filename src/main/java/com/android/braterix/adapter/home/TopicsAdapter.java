/*
 * Binds topics to rows that show the title, an opinion count such as "5个观点" and a circular topic
 * image loaded through Glide. The follow button and the rest of the row raise separate callbacks.
 * Both callbacks carry the topic and the position captured at bind time, and they are wired only
 * when a listener was set before binding.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.topic.Topic;

import java.util.ArrayList;

/**
 * 首页专题列表
 * <p>
 */
public class TopicsAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;
    private Drawable mBg229;
    private Drawable mBg0e0;

    public TopicsAdapter(Context context, ArrayList<Topic> data) {
        super(R.layout.home_recycle_item_topics_list);
        this.mContext = context;
        // Both rounded backgrounds are loaded once here rather than on every bind.
        mBg229 = mContext.getResources().getDrawable(R.drawable.bg_round_3_2290e7);
        mBg0e0 = mContext.getResources().getDrawable(R.drawable.bg_round_3_e0e0e0);
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic model) {
        if (model != null) {
            helper.setText(R.id.tv_title, model.title);
            helper.setText(R.id.tv_msg_count, model.infoCount + "个观点");
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.topicImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_topic_head_img));

            // 设置关注及条目点击事件
            if (mOnItemViewClickListener != null) {
                final int position = helper.getLayoutPosition();
                // A tap on the follow button is handled by the button itself, so it calls only
                // onItemAttentionClick. A tap anywhere else on the row calls onItemClick.
                helper.getView(R.id.tv_attention_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(model, position);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(Topic model, int position);

        void onItemClick(Topic model, int position);
    }

}
