/*
 * Shows a list of coin names, each with a selected or unselected tick image taken from the
 * ItemModel's isSelect flag. Row taps go to OnItemViewClickListener with the item and its bound
 * layout position. The adapter never changes isSelect itself; the caller updates the models and
 * refreshes the list to move the tick.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CoinChooseAdapter extends BaseQuickAdapter<CoinChooseAdapter.ItemModel, BaseViewHolder> {
    private Context mContext;

    /**
     * Row model; the one-argument constructor starts unselected.
     */
    public static class ItemModel {
        public String name;
        public boolean isSelect;

        public ItemModel(String name){
            this.name= name;
            this.isSelect = false;
        }
        public ItemModel(String name,boolean isSelect){
            this.name= name;
            this.isSelect = isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(ItemModel item, int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public CoinChooseAdapter(Context context, ArrayList<ItemModel> datas) {
        super(R.layout.home_recycle_item_choose_coin);
        setNewData(datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemModel item) {
        if (item != null) {
            helper.setText(R.id.tv_coin_text, item.name);
            // a_id_selete_h marks a selected row and a_id_selete an unselected one, reflecting
            // whatever isSelect holds at bind time.
            if (item.isSelect) {
                helper.setImageResource(R.id.iv_select_img, R.mipmap.a_id_selete_h);
            } else {
                helper.setImageResource(R.id.iv_select_img, R.mipmap.a_id_selete);
            }
            if (mOnItemViewClickListener != null) {
                // The layout position at bind time is passed as the position argument.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemViewClickListener = onItemClickListener;
    }
}
