/*
 * Binds a list of Video models into RecyclerView rows through BaseQuickAdapter, which calls
 * convert once for each row it shows. Each row gets a cover image loaded with Glide from
 * ApiConfig.IMG_URL plus "/" plus the cover path, a play count and a title. A listener registered
 * with setOnItemClickListener receives row taps with the bound model and position.
 */
package com.android.braterix.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.videos.Video;

import java.util.ArrayList;

public class PreviousVideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {


    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public PreviousVideosAdapter(Context context, ArrayList<Video> mArrayList) {
        super(R.layout.video_recycle_item_list_previous, mArrayList);
        mContext = context;
    }

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewClickListener {
        void onItemClick(Video model, int position);
        void onItemShareClick(Video model, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Video model) {
        if (model != null) {
            ImageView logo = helper.getView(R.id.iv_cover_img);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model
                    .coverImg).placeholder(R.mipmap.stance_bg).into(logo);
            // Counts above 10000 are passed to NumberUtils.formatVol as a string, with an empty
            // second argument and 2 as the third. Counts of 10000 or less are shown as the raw
            // number. Both branches append the same plays suffix.
            if (model.clicks>10000) {
                String click =
                        NumberUtils.formatVol(String.valueOf(model.clicks), "", 2)+"次播放";
                helper.setText(R.id.tv_click_count, click);
            } else {
                helper.setText(R.id.tv_click_count, model.clicks + "次播放");
            }
            helper.setText(R.id.tv_title, model.title);

            // The listener is read when the row is bound. A row bound while no listener was set
            // gets no click handler until it is bound again.
            if (mOnItemViewClickListener != null) {
                // The position is read once at bind time, so a tap reports the position the row
                // had when it was bound, even if the list changes later.
                int position = helper.getLayoutPosition();

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });

            }


        }
    }


}
