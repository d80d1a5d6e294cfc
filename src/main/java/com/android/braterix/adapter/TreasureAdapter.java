package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.cjg.Treasure;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Binds a listing row showing its sale window, service window and state icon.
 */
public class TreasureAdapter extends BaseQuickAdapter<Treasure, BaseViewHolder> {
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

    public TreasureAdapter(Context context, ArrayList<Treasure> data) {
        super(R.layout.cjg_recycle_item_treasure, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Treasure data) {
        if (data == null) {
            return;
        }
        // The position is captured at bind time and used by the click handler below.
        final int getLayoutPosition = holder.getLayoutPosition();
        LinearLayout updateTimeView = holder.getView(R.id.ll_update_tiem_view);
        final TextView unLookCountview = holder.getView(R.id.tv_look_count);
        ImageView ivState = holder.getView(R.id.iv_state);

        holder.setText(R.id.tv_title, data.title);
        // The price is converted to a String so setText treats it as text rather than as a
        // resource id.
        holder.setText(R.id.tv_price, data.price + "");
        holder.setText(R.id.tv_time, "发表时间：" + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", data.createdAt));
        holder.setText(R.id.tv_end_time, DateTimeUtils.getStandardDate("MM-dd HH:mm", data.stopSellDate));
        holder.setText(R.id.tv_stop_time, DateTimeUtils.getStandardDate("MM-dd HH:mm", data.serviceDate));

        holder.setText(R.id.tv_user_name, data.nickname + ":");
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideRoundTransform(mContext, 2.0F))
                .into((ImageView) holder.getView(R.id.iv_user_head));

        // Milliseconds are divided by 1000 before the comparisons below, because stopSellDate and
        // serviceDate are compared as seconds. For example, 1,500,000 ms becomes 1,500 s.
        Calendar calendar = Calendar.getInstance();
        // The icon is made visible on every bind, because status 3 hides it and rows are recycled.
        ivState.setVisibility(View.VISIBLE);
        //点击事件
        if (mOnItemViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemClick(getLayoutPosition);
                }
            });
        }

        // A count of zero or less hides the badge. A positive count shows as, for example, "+3".
        if (data.unLookCount > 0) {
            unLookCountview.setVisibility(View.VISIBLE);
            unLookCountview.setText("+" + data.unLookCount);
        } else {
            unLookCountview.setVisibility(View.GONE);
        }

        //更新时间
        if (data.updatedAt != null && data.updatedAt.length() > 0) {
            String date = DateTimeUtils.getDateToTreasure(data.updatedAt);
            if (date != null) {
                updateTimeView.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_update_tiem, date);
            } else {
                updateTimeView.setVisibility(View.GONE);
            }
        } else {
            updateTimeView.setVisibility(View.GONE);
        }

        switch (data.status) {
            case 1:
                // Order matters here: at or before the stop-sell time the row shows "snap up",
                // then "in service" up to the service time, and "ended" after that.
                if (calendar.getTime().getTime() / 1000 <= (data.stopSellDate)) {
                    //开始后 立即抢购
                    ivState.setImageResource(R.mipmap.snapupin);
                } else if (calendar.getTime().getTime() / 1000 <= (data.serviceDate)) {
                    //服务中
                    ivState.setImageResource(R.mipmap.cjg_service);
                } else if (calendar.getTime().getTime() / 1000 > data.serviceDate) {
                    //结束
                    ivState.setImageResource(R.mipmap.cjg_hasended);
                } else {
                    ivState.setImageResource(R.mipmap.cjg_hasended);
                }
                break;
            case 2:
                ivState.setImageResource(R.mipmap.cjg_hasended);
                break;
            case 3:
                ivState.setVisibility(View.GONE);
                break;
        }
    }
}
