/*
 * Binds live-stream rows with a circular avatar, the title and the totalCount value. Row taps go
 * to OnItemViewClickListener with the item and the position read at bind time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.home.HomeHot;

import java.util.ArrayList;

public class HotLiveAdapter extends BaseQuickAdapter<HomeHot.LiveItems, BaseViewHolder> {

    private Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public HotLiveAdapter(Context context, ArrayList<HomeHot.LiveItems> data) {
        super(R.layout.home_recycle_item_hot_live_list);
        mContext = context;
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HomeHot.LiveItems item) {
        if (item != null) {

            // The avatar path passes through ImageUrlUtils.getHeadImgUrl before ApiConfig.IMG_URL
            // and a slash are put in front. The grey circle shows until the load finishes, and
            // GlideCircleTransform crops the result.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_user_head));

            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_click_count, item.totalCount);

            // The handler is set only when a listener exists at bind time, so rows bound before
            // setOnItemClickListener get it only after a rebind.
            if (mOnItemViewClickListener != null) {
                final int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    /**
     * Set this before the list is shown, since convert reads the field only while binding.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(HomeHot.LiveItems item, int position);
    }
}
