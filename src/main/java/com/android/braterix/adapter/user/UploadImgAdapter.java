/*
 * Shows image slots built from UploadImgModel entries, where mType decides whether a slot is a
 * loaded image with a delete button or the add-image tile. Images load through Glide from
 * ApiConfig.IMG_URL plus the stored path. When a listener is set, each row reports delete-button
 * taps and whole-row taps separately, both with the item and its bind-time position.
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

import java.util.ArrayList;

public class UploadImgAdapter extends BaseQuickAdapter<UploadImgAdapter.UploadImgModel, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Hides the inherited context field, so Glide in convert uses the context passed to the
     * constructor.
     */
    private Context mContext;

    public UploadImgAdapter(Context context, ArrayList<UploadImgModel> data) {
        super(R.layout.circle_recycle_img_item, data);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadImgModel item) {
        if (item != null) {
            // type 0 is the "add image" placeholder item
            if (item.mType != 0) {
                // Any non-zero mType is treated as a real image, not one particular value. The
                // path is joined to IMG_URL with a slash, and stance_bg shows while the image
                // loads.
                Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + item.mImg)
                        .placeholder(R.mipmap.stance_bg)
                        .into((ImageView) holder.getView(R.id.iv_img_name));

                holder.getView(R.id.iv_delete_but).setVisibility(View.VISIBLE);
            } else {
                // The add tile hides delete and sets its image directly, overwriting what a
                // recycled slot showed before.
                holder.getView(R.id.iv_delete_but).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.iv_img_name)).setImageResource(R.mipmap.addimage);
            }
            if (null != mOnItemViewClickListener) {
                int position = holder.getLayoutPosition();
                // The delete listener is attached on every row, but on the add tile the button is
                // GONE and so cannot be tapped.
                holder.getView(R.id.iv_delete_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onDeleteClick(item, position);
                    }
                });

                // A tap anywhere else on the row, including on the add tile, goes to onItemClick;
                // the caller tells the cases apart by mType.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });

            }

        }
    }

    /**
     * Mutable holder for one slot: mImg is the path appended after IMG_URL, and mType selects the
     * tile kind, with 0 meaning the add tile.
     */
    public static class UploadImgModel {
        public String mImg;
        public int mType;

        public UploadImgModel(String img, int type) {
            mImg = img;
            mType = type;
        }
    }

    public interface OnItemViewClickListener {
        void onDeleteClick(UploadImgModel item, int position);

        void onItemClick(UploadImgModel item, int position);
    }

}
