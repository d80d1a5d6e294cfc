/*
 * Binds Recommend groups into home_recycle_item_attention rows: the group image loaded by Glide
 * with rounded corners, the name, the introduction, a join button styled by joined state, and join
 * and like counts shortened to units of ten thousand from 10000 up. Row and button taps go to
 * OnItemViewClickListener together with the row's layout position.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.circle.Recommend;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AttentionAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {
    /**
     * Pattern "####.00" always prints two decimals and is used only for the ten-thousand form.
     */
    private DecimalFormat df;
    private Context mContext;

    public interface OnItemViewClickListener {
        void onItemClick(int position);

        void onItemAttentionClick(boolean isAttenion, Recommend recommend, int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public AttentionAdapter(Context context, ArrayList<Recommend> datas) {
        super(R.layout.home_recycle_item_attention);
        mContext = context;
        df = new DecimalFormat("####.00");
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend item) {
        if (item != null) {

            // The image URL is ApiConfig.IMG_URL, a slash, then groupImg; stance_bg shows until
            // the image loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL+"/"+item.groupImg).placeholder(R.mipmap.stance_bg)
                    .transform(new GlideRoundTransform(mContext,5)).into((ImageView) helper.getView(R.id.iv_user_head));
            helper.setText(R.id.tv_user_name, item.groupName);
            helper.setText(R.id.tv_content_view, item.introduce);

            TextView tvAdd = helper.getView(R.id.tv_add_but);
            // A positive attention value counts as joined and gets the outlined style; zero or
            // less gets the filled style.
            if (item.attention > 0) {
                tvAdd.setBackgroundResource(R.drawable.bg_line_3_2290e7);
                tvAdd.setTextColor(mContext.getResources().getColor(R.color.default_color_2290e7));
                tvAdd.setText("已加入");
            } else {
                tvAdd.setBackgroundResource(R.drawable.bg_round_3_2290e7);
                tvAdd.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
                tvAdd.setText("加入");
            }
            // E.g. 12345 becomes 1.2345, printed as "1.23" followed by the ten-thousand suffix,
            // and exactly 10000 prints "1.00". Below 10000 the raw count is shown.
            if (item.attentionCount >= 10000) {
                helper.setText(R.id.tv_add_count, df.format(Double.valueOf(item.attentionCount) / 10000) + "万人加入");
            } else {
                helper.setText(R.id.tv_add_count, (item.attentionCount + "人加入"));
            }

            if (item.praiseCount >= 10000) {
                helper.setText(R.id.tv_praise_count, df.format(Double.valueOf(item.praiseCount) / 10000) + "万点赞");
            } else {
                helper.setText(R.id.tv_praise_count, item.praiseCount + "点赞");
            }

            // Rows bound before setOnItemClickListener gets a listener receive handlers only when
            // they are bound again.
            if (mOnItemViewClickListener != null) {
                // This is the layout position at bind time, and it is passed as the position
                // argument.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(position);
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The joined flag is read from the item at tap time, so it reflects any
                        // change made to the item since binding.
                        mOnItemViewClickListener.onItemAttentionClick(item.attention>0,item, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemViewClickListener = onItemClickListener;
    }
}
