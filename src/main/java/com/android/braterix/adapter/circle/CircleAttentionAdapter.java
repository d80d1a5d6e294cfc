/*
 * Binds recommended circles (Recommend) into rows with a rounded cover, a name, a label and a join
 * button whose style shows whether the user has joined. The constructor flag picks one of two item
 * layouts, and convert reads the same view ids from either one. Taps on the button and on the row
 * go to a single OnItemViewClickListener with the position captured at bind.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.circle.Recommend;

import java.util.ArrayList;

public class CircleAttentionAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {

    private final Context mContext;
    /**
     * Read on each bind; when false, the join button is hidden.
     */
    private boolean isShowAttentionBut = true;

    public CircleAttentionAdapter(Context mContext, ArrayList<Recommend> recommends, boolean flag) {
        super(flag ? R.layout.circle_recycle_attention_item : R.layout.circle_recycle_item);
        this.mContext = mContext;
        setNewData(recommends);
    }


    public interface OnItemViewClickListener {
        void onItemAttentionClick(int position);
        void onItemClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * Set this before rows are bound, because convert attaches click handlers only when a listener
     * is present.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Recommend item) {
        if(item != null) {
            ImageView mCircleCover = baseViewHolder.getView(R.id.iv_circle_cover);
            //图片
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" +item.groupImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(mCircleCover);
            //名字
            baseViewHolder.setText(R.id.tv_circle_title, item.groupName);
            //lable
            baseViewHolder.setText(R.id.tv_circle_content, item.label != null ? item.label : "");
            //添加按钮
            TextView mAttentionBut = baseViewHolder.getView(R.id.tv_circle_time);
            if (isShowAttentionBut){
                mAttentionBut.setVisibility(View.VISIBLE);
                // attention above 0 means joined, shown in outlined style with 已加入 (joined); 0 or
                // less shows filled style with 加入 (join).
                if (item.attention>0){
                    mAttentionBut.setBackgroundResource(R.drawable.bg_line_2_2290e7);
                    mAttentionBut.setTextColor(mContext.getResources().getColor(R.color.default_color_2290e7));
                    mAttentionBut.setText("已加入");
                }else {
                    mAttentionBut.setBackgroundResource(R.drawable.bg_round_2_2290e7);
                    mAttentionBut.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
                    mAttentionBut.setText("加入");
                }
                // Padding ends up 7dp left and right and 3dp top and bottom, since setPadding
                // takes left, top, right, bottom.
                int lr = DisplayUtil.dip2px(mContext,3);
                int tb = DisplayUtil.dip2px(mContext,7);
                mAttentionBut.setPadding(tb,lr,tb,lr);
            }else {
                mAttentionBut.setVisibility(View.GONE);
            }

            if (mOnItemViewClickListener!=null){
                // Both handlers report this bind-time position.
                final int position = baseViewHolder.getLayoutPosition();
                mAttentionBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(position);
                    }
                });
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(position);
                    }
                });
            }
        }
    }
}
