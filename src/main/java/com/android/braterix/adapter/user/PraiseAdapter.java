/*
 * Binds a list of Fans records into user_recycle_item_fans rows through BaseQuickAdapter's convert
 * callback. Each bind sets the name and fan-count text, switches between two follow-state views
 * based on isAttention, and loads the head image through Glide from ApiConfig.IMG_URL.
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

public class PraiseAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Hides the base adapter's own context field, so Glide in convert uses the context passed to
     * the constructor.
     */
    private final Context mContext;

    public PraiseAdapter(Context context, ArrayList<Fans> data) {
        super(R.layout.user_recycle_item_fans, data);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Fans item) {
        if (item != null) {
            // Both views are set on every bind because a recycled row keeps whatever visibility
            // its previous item left. An isAttention of 1 or more shows ll_mutual_view, and 0 or
            // less shows ll_attention_view, so exactly one of the two is visible.
            if (item.isAttention > 0) {
                holder.getView(R.id.ll_mutual_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_attention_view).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_mutual_view).setVisibility(View.GONE);
                holder.getView(R.id.ll_attention_view).setVisibility(View.VISIBLE);
            }
            // Appending an empty string turns a null nickname into the text "null" instead of
            // passing null to setText.
            holder.setText(R.id.tv_user_name, item.nickname + "");
            // The count is appended to a fixed label, so a fansCount of 12 shows as 粉丝数：12.
            holder.setText(R.id.tv_fans_count, "粉丝数：" + item.fansCount);

           // The URL is IMG_URL, a slash, then headImg as stored; grey_circle shows until the load
           // finishes, and GlideCircleTransform is applied to the result.
           Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + item.headImg)
                   .placeholder(R.mipmap.grey_circle)
                   .transform(new GlideCircleTransform(mContext))
                   .into((ImageView) holder.getView(R.id.iv_head_img));

        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Fans item, int position);
    }

}
