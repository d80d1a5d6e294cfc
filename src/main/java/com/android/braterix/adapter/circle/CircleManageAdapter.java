/*
 * Lists circle members (Guest) for management, each row with an avatar, a nickname and one action
 * button. The type given to the constructor sets the button text for all rows: 1 gives 取消管理员
 * (remove administrator), any other value gives 取消禁言 (lift mute). The button reports the row
 * position to OnItemViewListener.
 */
package com.android.braterix.adapter.circle;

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

public class CircleManageAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

    private final Context mContext;
    /**
     * Fixed for the life of the adapter; set by the constructor.
     */
    private int mType = 1;
    public CircleManageAdapter(Context mContext, ArrayList<Guest> datas,int type) {
        super(R.layout.circle_recycle_manage_item);
        this.mContext = mContext;
        this.mType = type;
        setNewData(datas);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Guest item) {
        if (item != null) {
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) baseViewHolder.getView(R.id.iv_user_head));
            // A null nickname shows as the text null, because it is concatenated with an empty
            // string.
            baseViewHolder.setText(R.id.tv_user_name, ""+item.nickname);

            if (mType == 1) {
                baseViewHolder.setText(R.id.tv_manage_but, "取消管理员");
            } else {
                baseViewHolder.setText(R.id.tv_manage_but, "取消禁言");
            }

            //添加按钮
            if (mOnItemViewListener != null) {
                // The handler is attached only when a listener was set before this bind, and the
                // position is captured at bind time.
                final int position = baseViewHolder.getLayoutPosition();
                baseViewHolder.getView(R.id.tv_manage_but)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnItemViewListener.onItemClick(position);
                            }
                        });
            }
        }
    }


    public interface OnItemViewListener {
        void onItemClick(int position);
    }

    private OnItemViewListener mOnItemViewListener;
    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }
}
