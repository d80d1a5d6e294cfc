/*
 * Binds hot-topic rows with an icon that alternates by row, the title and the remarks. Row taps go
 * to onItemAttentionClick with the item and the position read at bind time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.home.HomeHot;

import java.util.ArrayList;

public class HotTopicsAdapter extends BaseQuickAdapter<HomeHot.TopicsHot, BaseViewHolder> {

    private Context mContext;
    private Drawable mBg229;
    private Drawable mBg0e0;

    private OnItemViewClickListener mOnItemViewClickListener;

    public HotTopicsAdapter(Context context, ArrayList<HomeHot.TopicsHot> data) {
        super(R.layout.home_recycle_item_hot_topics_list);
        mContext = context;
        mBg229 = mContext.getResources().getDrawable(R.drawable.bg_round_3_2290e7);
        mBg0e0 = mContext.getResources().getDrawable(R.drawable.bg_round_3_e0e0e0);
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HomeHot.TopicsHot item) {
        if (item != null) {
            final int position = holder.getLayoutPosition();
            // Even layout positions get the h_hot_t_red icon and odd ones get h_hot_t_green, so
            // rows 0, 2 and 4 match and rows 1 and 3 match. The layout position counts any header
            // rows, so headers shift the pattern.
            if (position % 2 == 0) {
                holder.setImageResource(R.id.iv_icon_img, R.mipmap.h_hot_t_red);
            } else {
                holder.setImageResource(R.id.iv_icon_img, R.mipmap.h_hot_t_green);
            }

            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_content, item.remarks);

            // The handler exists only if a listener was set before the row was bound. Rows bound
            // earlier have none until they rebind.
            if (mOnItemViewClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position reported is the one captured at bind time, not read again
                        // at tap time.
                        mOnItemViewClickListener.onItemAttentionClick(item, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(HomeHot.TopicsHot item, int position);
    }

}
