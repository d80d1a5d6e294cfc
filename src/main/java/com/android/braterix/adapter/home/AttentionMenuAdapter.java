/*
 * Shows a single-choice text menu in which each ItemModel's name is drawn in one color when
 * checked and another when not. A tap first notifies the listener, then onItemClick moves the
 * check to the tapped entry by name and rebinds the whole list.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AttentionMenuAdapter extends BaseQuickAdapter<AttentionMenuAdapter.ItemModel, BaseViewHolder> {
    private Context mContext;
    private int mColor178;
    private int mColor333;

    public static class ItemModel {
        public String name;
        public boolean isChecked;
        public String tag;

        public ItemModel(String name, String tag, boolean isChecked) {
            this.name = name;
            this.isChecked = isChecked;
            this.tag = tag;
        }
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(ItemModel itemModel);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public AttentionMenuAdapter(Context context, ArrayList<ItemModel> datas) {
        super(R.layout.home_recycle_item_attention_menu);
        mContext = context;
        // Both colors are resolved once here rather than on every bind.
        mColor178 = mContext.getResources().getColor(R.color.default_font_1783ff);
        mColor333 = mContext.getResources().getColor(R.color.default_font_333333);
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemModel item) {
        if (item != null) {
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.name);
            if (item.isChecked) {
                tvContent.setTextColor(mColor178);
            } else {
                tvContent.setTextColor(mColor333);
            }
            // Without a listener set before binding, rows get no tap handler, so tapping cannot
            // change the selection.
            if (mOnItemViewClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(item);
                        // The listener runs before the check moves, so it still sees the tapped
                        // item's old isChecked value.
                        onItemClick(item);
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the item is already checked. Otherwise every entry whose name equals the
     * tapped one is checked and every other checked entry is cleared, so duplicate names would all
     * end up checked. The same list is then handed back to setNewData, which redraws every row.
     */
    public void onItemClick(ItemModel item) {
        if (item.isChecked) {
            return;
        }
        List<ItemModel> data = getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ItemModel itemModel = data.get(i);
                if (TextUtils.equals(itemModel.name, item.name)) {
                    itemModel.isChecked = true;
                    data.set(i, itemModel);
                } else if (itemModel.isChecked) {
                    itemModel.isChecked = false;
                    data.set(i, itemModel);
                }
            }
            setNewData(data);
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemViewClickListener = onItemClickListener;
    }
}
