/*
 * Shows a list of poster choices, each a drawable resource id with a checked flag. A full bind
 * loads the drawable with rounded corners through Glide and then applies the checked state. A
 * payload bind only reapplies the checked state, so toggling the selection does not reload the
 * image. A click hands the item and its bound position to the listener.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享海报选择列表适配器
 * <p>
 */
public class PosterShareAdapter extends BaseQuickAdapter<PosterShareAdapter.ItemModel, BaseViewHolder> {

    private LinearLayout.LayoutParams mParams;
    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    public PosterShareAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.popup_recycle_item_share_poster);
        this.mContext = context;
        setNewData(data);
    }

    /**
     * Checked rows show the check icon and hide the background view, and unchecked rows do the
     * reverse. Both are always set, so recycled rows never keep an old state.
     */
    private void setViewData(BaseViewHolder helper, ItemModel model){
        if (model.mChecked) {
            helper.getView(R.id.iv_checked_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_bg_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_checked_view).setVisibility(View.GONE);
            helper.getView(R.id.v_bg_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, ItemModel item, List<Object> payloads) {
        // Payload contents are ignored, and any partial update only refreshes the check state.
        setViewData(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel model) {
        if (model != null) {
            ImageView img = helper.getView(R.id.iv_icon_view);
            Glide.with(mContext)
                    .load(model.mRid)
                    .transform(new GlideRoundTransform(mContext, 5.0F))
                    .into(img);
            setViewData(helper, model);
            // 设置条目点击事件
            if (mOnItemViewClickListener != null) {
                // The position is captured at bind time. A listener set later takes effect only
                // after the rows are bound again.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(view ->{
                    mOnItemViewClickListener.onItemClick(model, position);
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(ItemModel model, int position);
    }

    /**
     * Plain holder with mutable fields. A caller can change mChecked and then notify with a
     * payload to refresh only the check mark.
     */
    public static class ItemModel {
        public int mRid;
        public boolean mChecked;

        public ItemModel(int rid, boolean checked) {
            this.mRid = rid;
            this.mChecked = checked;
        }
    }
}
