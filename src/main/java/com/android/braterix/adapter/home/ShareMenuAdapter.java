/*
 * Shows share targets as icon-and-title cells laid out five to a row. The constructor builds one
 * LayoutParams whose width is the screen width minus 30 dp, divided by five. Every cell's content
 * layout reuses that instance. A tap on a cell hands its model and bound position to the
 * listener's onItemAttentionClick.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 分享菜单
 * <p>
 */
public class ShareMenuAdapter extends BaseQuickAdapter<ShareMenuAdapter.ItemModel, BaseViewHolder> {

    private LinearLayout.LayoutParams mParams;
    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    public ShareMenuAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.home_recycle_item_share_menu);
        this.mContext = context;
        int padding = DisplayUtil.dip2px(context, 30.0F);
        // For example, a 1080 px screen with 30 dp at 90 px gives (1080 - 90) / 5 = 198 px per
        // cell.
        int windowWidth = (context.getResources().getDisplayMetrics().widthPixels - padding) / 5;

        mParams = new LinearLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel model) {
        if (model != null) {
            // Every row gets the same LayoutParams object, so changing it later would resize all
            // the cells.
            helper.getView(R.id.ll_content_layout).setLayoutParams(mParams);
            helper.setImageResource(R.id.iv_icon_view, model.mRid);
            helper.setText(R.id.tv_title, model.mTitle);

            // 设置条目点击事件
            if (mOnItemViewClickListener != null) {
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemAttentionClick(model, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(ItemModel model, int position);
    }

    /**
     * mType is not read here. It travels with the model so the listener can tell the share actions
     * apart.
     */
    public static class ItemModel {
        public int mRid;
        public String mTitle;
        public int mType;

        public ItemModel(int rid, String title, int type) {
            this.mRid = rid;
            this.mTitle = title;
            this.mType = type;
        }
    }

}
