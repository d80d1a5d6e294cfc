/*
 * Binds a list of image paths, loaded relative to ApiConfig.IMG_URL, into thumbnails, each with a
 * delete button that reports its row position to an OnItemViewClickListener.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;

import java.util.ArrayList;

public class CircleImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    public CircleImgAdapter(Context mContext, ArrayList<String> data) {
        super(R.layout.circle_recycle_img_item,data);
        this.mContext = mContext;
    }


    public interface OnItemViewClickListener {
        void onDeleteClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String imgUrl) {
        // A null path binds nothing, so the row keeps whatever its views already showed.
        if (imgUrl == null){
            return;
        }
        final int position = baseViewHolder.getLayoutPosition();
        ImageView img = baseViewHolder.getView(R.id.iv_img_name);
        Glide.with(mContext)
                .load(ApiConfig.IMG_URL + "/" +imgUrl)
                .placeholder(R.mipmap.stance_bg)
                .into(img);
        //添加删除点击
        if (mOnItemViewClickListener != null) {
            // The handler is attached only if a listener was set before this bind, and it reports
            // the bind-time position, so after an item is removed, rows not yet rebound still
            // report their old positions.
            baseViewHolder.getView(R.id.iv_delete_but)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemViewClickListener.onDeleteClick(position);
                        }
                    });
        }
    }
}
