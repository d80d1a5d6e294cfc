/*
 * Shows selectable teachers from string maps. Each row writes the name, then colours it and swaps
 * a check icon according to the map's is_select value. It loads the avatar with rounded corners,
 * or a default logo when none is given. A listener set through setOnItemClickListener before
 * binding receives the row position on a tap.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Map;

public class StrategyTeachersAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private final Context mContext;

    ///////////////////////////////////////////////////////////////////////////
    // Item点击监听
    ///////////////////////////////////////////////////////////////////////////
    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public StrategyTeachersAdapter(Context context, ArrayList<Map<String, String>> data) {
        super(R.layout.strategy_recycle_teacher_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, String> data) {
        if (data == null) {
            return;
        }
        // Each map must hold user_name and is_select; a missing key makes toString throw
        // NullPointerException, and a non-integer is_select makes Integer.valueOf throw
        // NumberFormatException.
        holder.setText(R.id.tv_user_name, data.get("user_name").toString());
        int selectStatus = Integer.valueOf(data.get("is_select").toString());
        // Any positive value counts as selected, so "1" and "2" both give the highlight colour and
        // selected icon; zero or negative gives the plain look.
        if (selectStatus > 0) {
            holder.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.default_color_2290e7));
            holder.setImageResource(R.id.iv_select_but, R.mipmap.selecte_s);
        } else {
            holder.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.default_font_333333));
            holder.setImageResource(R.id.iv_select_but, R.mipmap.uncheck_s);
        }

        // user_head is a path joined to ApiConfig.IMG_URL; null or empty falls back to the bundled
        // logo, without rounding.
        if (data.get("user_head") != null && !data.get("user_head").isEmpty()) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + data.get("user_head").toString())
                    .transform(new GlideRoundTransform(mContext, 2.0F)).into((ImageView) holder.getView(R.id.iv_user_head));
        } else {
            Glide.with(mContext).load(R.mipmap.logo).into((ImageView) holder.getView(R.id.iv_user_head));
        }

        //设置回调
        if (mOnItemViewClickListener != null) {
            // The position is read once at bind time, so the callback reports the index the row
            // had when it was bound.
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
