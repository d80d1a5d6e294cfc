/*
 * Lists guests with a nickname, a round avatar and a check marker shown only when the guest's
 * isCheck flag is set. updateCheck moves that flag to a single index, and each row it touches is
 * rebound so the marker follows. A click listener set before binding reports the tapped row's
 * position.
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
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class TeachersAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {
    private final Context mContext;

    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;
    private boolean mIsNight = false;

    public void setOnItemLongClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public TeachersAdapter(Context context, ArrayList<Guest> data, boolean isNight) {
        // isNight only chooses the night or day row layout; the list is supplied afterwards
        // through setNewData.
        super((isNight) ? R.layout.teacher_recycle_item_fuest_night : R.layout.teacher_recycle_item_fuest);
        mContext = context;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Guest data) {
        if (data == null) {
            return;
        }

        holder.setText(R.id.tv_user_name, data.nickname);
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into((ImageView) holder.getView(R.id.iv_head_img));

        // Visibility is set in both cases, so a recycled row always reflects the current isCheck
        // value.
        holder.getView(R.id.tv_check_but).setVisibility((data.isCheck) ? View.VISIBLE : View.GONE);

        //设置回调
        if (mOnItemViewClickListener != null) {
            // The holder is kept and getLayoutPosition is read at tap time, so the callback gets
            // the row's current position even after items shift.
            final BaseViewHolder clickedHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemClick(clickedHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * position is a list index: only that entry is checked and all others are cleared. An
     * index outside the list clears every entry. Null entries are skipped, and setData refreshes
     * each row.
     */
    public void updateCheck(int position) {
        // A null or empty list leaves everything untouched.
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                Guest arc = getData().get(i);
                if (arc != null) {
                    arc.isCheck = (i == position) ? true : false;
                    setData(i, arc);
                }
            }
        }
    }
}
