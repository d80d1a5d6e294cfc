/*
 * Binds a list of Fans records to rows of user_recycle_item_fans through the single-layout
 * BaseQuickAdapter pattern. Each row shows either a mutual-follow view or a follow view, chosen by
 * isAttention, along with the nickname, a follower count line and a circular avatar loaded with
 * Glide.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.user.Fans;

import java.util.ArrayList;

public class FansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    private Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * mContext is kept so that convert can run the Glide loads and the circle transform.
     */
    public FansAdapter(Context mContext, ArrayList<Fans> list) {
        super(R.layout.user_recycle_item_fans);
        this.mContext = mContext;
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Fans item) {
        if (item != null) {
            // Any positive isAttention shows the mutual view, and zero or a negative value shows
            // the follow view. Both branches set both views, so a recycled row never keeps the
            // previous item's state.
            if (item.isAttention > 0) {
                holder.getView(R.id.ll_mutual_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_attention_view).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_mutual_view).setVisibility(View.GONE);
                holder.getView(R.id.ll_attention_view).setVisibility(View.VISIBLE);
            }
            // Appending "" turns a null nickname into the text "null" instead of passing null to
            // setText.
            holder.setText(R.id.tv_user_name, item.nickname + "");
            holder.setText(R.id.tv_fans_count, "粉丝数：" + item.fansCount);
            // The avatar URL is ApiConfig.IMG_URL, then a slash, then headImg as stored. The grey
            // circle placeholder shows until the image arrives.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + item.headImg).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(((ImageView) holder.getView(R.id.iv_head_img)));
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemClick(Fans item, int position);
    }
}
