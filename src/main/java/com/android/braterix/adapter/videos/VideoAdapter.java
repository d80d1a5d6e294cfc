/*
 * Binds Video models into RecyclerView rows for the main video list. Each row shows a rounded
 * cover, a play count, a circular author avatar, the nickname, the title and an introduction.
 * BaseQuickAdapter calls convert for each row. A listener set before binding receives taps with
 * the model and its bind-time position.
 */
package com.android.braterix.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.videos.Video;

import java.util.ArrayList;

public class VideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {


    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public VideoAdapter(Context context, ArrayList<Video> mArrayList) {
        super(R.layout.video_recycle_item_list, mArrayList);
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
            // The cover is clipped with a GlideRoundTransform built with 5, and the stance_bg
            // placeholder shows until the image loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model
                    .coverImg).placeholder(R.mipmap.stance_bg).transform(new GlideRoundTransform(mContext,
                    5)).into(logo);

            // Above 10000, the count goes through NumberUtils.formatVol with arguments "" and 2.
            // Otherwise the raw number is shown. The same plays suffix is appended in both cases.
            if (model.clicks>10000) {
                String click =
                        NumberUtils.formatVol(String.valueOf(model.clicks), "", 2)+"次播放";
                helper.setText(R.id.tv_click_count, click);
            } else {
                helper.setText(R.id.tv_click_count, model.clicks + "次播放");
            }
            ImageView  ivUserHead = helper.getView(R.id.iv_user_head);

            // The avatar path is first passed through ImageUrlUtils.getHeadImgUrl and then joined
            // to ApiConfig.IMG_URL. GlideCircleTransform clips it to a circle, and a grey circle
            // placeholder shows while it loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" +
                    ImageUrlUtils.getHeadImgUrl(model.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into
                    (ivUserHead);
            helper.setText(R.id.tv_user_name, model.nickname);

            helper.setText(R.id.tv_title_view, model.title);
            helper.setText(R.id.tv_introduce, model.introduction);


            // This check runs at bind time, so the listener has to be registered before rows bind.
            // The position passed to onItemClick is the one captured here, not a later one.
            if (mOnItemViewClickListener != null) {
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
