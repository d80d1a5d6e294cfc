/*
 * Binds members (Guest) into a list of circular avatars, loading each head image from
 * ApiConfig.IMG_URL with a grey placeholder.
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
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class CircleMemberAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

    private final Context mContext;
    public CircleMemberAdapter(Context mContext, ArrayList<Guest> datas) {
        super(R.layout.circle_recycle_member_img_item);
        this.mContext = mContext;
        setNewData(datas);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Guest item) {
        // A null item leaves the row's image view as it was.
        if (item != null) {
            // The head image path goes through ImageUrlUtils.getHeadImgUrl and is then appended to
            // ApiConfig.IMG_URL after a slash.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) baseViewHolder.getView(R.id.iv_img_name));
        }
    }

}
