/*
 * Binds users who praised a post (Praise) into rows, each showing a circular avatar and a
 * nickname.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Praise;

import java.util.ArrayList;

public class CirclePraiseAdapter extends BaseQuickAdapter<Praise, BaseViewHolder> {

    private final Context mContext;
    public CirclePraiseAdapter(Context mContext, ArrayList<Praise> datas) {
        super(R.layout.circle_recycle_like_item);
        this.mContext = mContext;
        setNewData(datas);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Praise item) {
        if (item != null) {
            // The head image path goes through ImageUrlUtils.getHeadImgUrl and is then appended to
            // ApiConfig.IMG_URL after a slash, with a grey placeholder while it loads.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) baseViewHolder.getView(R.id.iv_user_head));
            // A null nickname shows as the text null, because it is concatenated with an empty
            // string.
            baseViewHolder.setText(R.id.tv_user_name, ""+item.nickname);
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
