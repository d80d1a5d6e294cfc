/*
 * Lists special entries that hold either a user or a fixed "关注更多" cell. A type of 1 shows the
 * fixed text and icon and never reads user. Any other type shows the user's itemName and a
 * circular head image loaded by Glide. Both kinds send taps to the same onItemAttentionClick
 * callback, and the listener tells them apart by mType.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.topic.Access;

import java.util.ArrayList;

/**
 * 首页专题列表
 * <p>
 */
public class SpecialAdapter extends BaseQuickAdapter<SpecialAdapter.ItemModel, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    public SpecialAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.home_recycle_item_special);
        this.mContext = context;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel model) {
        if (model != null) {
            ImageView userHeadView = helper.getView(R.id.iv_user_head);
            // For type 1, user may be null because it is not touched.
            if (model.mType == 1) {
                helper.setText(R.id.tv_click_count, "关注更多");
                userHeadView.setImageResource(R.mipmap.h_user_more);
            } else {
                helper.setText(R.id.tv_click_count, model.user.itemName);
                Glide.with(mContext)
                        .load(ApiConfig.IMG_URL + "/" + model.user.headImg)
                        .placeholder(R.mipmap.grey_circle)
                        .transform(new GlideCircleTransform(mContext))
                        .into(userHeadView);
            }

            // 设置关注事件
            if (mOnItemViewClickListener != null) {
                // The position is captured at bind time, and the handler exists only if a listener
                // was set before binding.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemAttentionClick(model, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(ItemModel model, int position);
    }

    /**
     * Pairs an entry kind with its user. The "more" cell needs no user.
     */
    public static class ItemModel {
        public int mType;
        public Access user;

        public ItemModel(int type, Access user) {
            this.mType = type;
            this.user = user;
        }
    }

}
