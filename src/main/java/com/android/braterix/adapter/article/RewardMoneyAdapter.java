/*
 * Shows a set of reward amount choices as single-selection buttons, styled from each ItemModel's
 * isChecked flag with shared colours, backgrounds and a 35 dp high layout. Clicks select by id
 * through onItemClick(ItemModel), except for type 2 items, which are only reported to the
 * listener. onItemClick(int, String) selects a row by position and replaces its label. A type 2
 * item that loses the selection has its label reset to the fixed default text.
 */
package com.android.braterix.adapter.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardMoneyAdapter extends BaseQuickAdapter<RewardMoneyAdapter.ItemModel, BaseViewHolder> {

    private Context mContext;
    private int mColor333;
    private int mColorFFF;
    private Drawable mBgF58;
    private Drawable mBgEEE;
    private LinearLayout.LayoutParams mParams;
    /**
     * Text size in sp, since setTextSize(float) uses scaled pixels.
     */
    private float mTextSize = 18;

    private OnItemViewClickListener mOnItemViewClickListener;

    public RewardMoneyAdapter(Context context, ArrayList<ItemModel> list) {
        super(R.layout.user_recycle_item_textview);
        setNewData(list);

        this.mContext = context;
        mColorFFF = context.getResources().getColor(R.color.default_color_ffffff);
        mColor333 = mContext.getResources().getColor(R.color.default_font_333333);
        mBgF58 = mContext.getResources().getDrawable(R.drawable.bg_round_3_f5842f);
        mBgEEE = mContext.getResources().getDrawable(R.drawable.bg_line_3_eeeeee);
        // One LayoutParams instance is reused for every row's text view.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 35));
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel model) {
        if (model != null) {
            TextView tv = helper.getView(R.id.tv_name);
            tv.setText(model.name);
            tv.setTextSize(mTextSize);

            if (model.isChecked) {
                tv.setTextColor(mColorFFF);
                tv.setBackground(mBgF58);
            } else {
                tv.setTextColor(mColor333);
                tv.setBackground(mBgEEE);
            }
            tv.setLayoutParams(mParams);

            if (mOnItemViewClickListener != null) {
                // The position is captured at bind time and reported to the listener on click.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 2 items do not change the selection here, so the listener receives
                        // them with the selection unchanged.
                        if (model.type != 2) {
                            onItemClick(model);
                        }
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(ItemModel model, int postion);
    }

    public void onItemClick(ItemModel model) {
        // Selecting the item that is already checked is a no-op.
        if (model.isChecked) return;
        List<ItemModel> list = getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemModel item = list.get(i);
                // Items match by id, so ids are expected to be unique; each matching item is
                // checked and every other checked item is cleared.
                if (item.id == model.id) {
                    item.isChecked = true;
                    list.set(i, item);
                } else {
                    // A type 2 item losing the check also drops the label it was given and shows
                    // the default text again.
                    if (item.type == 2 && item.isChecked) {
                        item.name = "其他金额";
                        item.isChecked = false;
                        list.set(i, item);
                    } else if (item.isChecked) {
                        item.isChecked = false;
                        list.set(i, item);
                    }
                }
            }
            setNewData(list);
        }
    }

    /**
     * Clears every check, then checks the row at position and sets its label to name, whatever its
     * type or id; position must be within the data list.
     */
    public void onItemClick(int position, String name) {
        List<ItemModel> list = getData();

        for (int i = 0; i < list.size(); i++) {
            ItemModel item = list.get(i);
            if (item.isChecked) {
                item.isChecked = false;
                list.set(i, item);
            }
        }

        ItemModel item = list.get(position);
        item.name = name;
        item.isChecked = true;
        list.set(position, item);
        setNewData(list);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    public static class ItemModel {
        public String name;
        public boolean isChecked;
        public int type;
        public int id;

        public ItemModel(int id, String name, boolean isChecked, int type) {
            this.name = name;
            this.isChecked = isChecked;
            this.type = type;
            this.id = id;
        }
    }
}
