/*
 * Shows a list of selectable text chips whose text color and background follow each entry's
 * isChecked flag. Tapping an unchecked chip marks every entry with the same name as checked,
 * clears all others and rebinds the list. The listener is then told of the tap, whether or not the
 * selection changed.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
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

public class HotMenuAdapter extends BaseQuickAdapter<HotMenuAdapter.ItemModel, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;
    private Drawable mBgF58;
    private Drawable mBgEEE;
    private int mColorFFF;
    private int mColor333;
    private LinearLayout.LayoutParams mParams;
    /**
     * This is the fixed chip text size, and changing it resizes every chip.
     */
    private float mTextSize = 11f;

    public HotMenuAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.user_recycle_item_textview);
        setNewData(data);
        mContext = context;
        mColorFFF = context.getResources().getColor(R.color.default_font_1783ff);
        mColor333 = mContext.getResources().getColor(R.color.default_font_333333);
        mBgF58 = mContext.getResources().getDrawable(R.drawable.bg_round_30_edf6ff);
        mBgEEE = mContext.getResources().getDrawable(R.drawable.bg_round_30_f5f5f5);

        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ItemModel item) {
        if (item != null) {
            TextView textView = holder.getView(R.id.tv_name);
            textView.setText(item.name);
            // TextView.setTextSize with a single float argument uses sp units, so the chips scale
            // with the user's font size setting.
            textView.setTextSize(mTextSize);

            int paddingTop = DisplayUtil.dip2px(mContext, 3);
            int paddingLR = DisplayUtil.dip2px(mContext, 10);

            textView.setPadding(paddingLR, paddingTop, paddingLR, paddingTop);

            if (item.isChecked) {
                textView.setTextColor(mColorFFF);
                // Each row gets a new drawable from the shared constant state, because one
                // Drawable instance set as the background of several views would share its bounds
                // and callback.
                textView.setBackground(mBgF58.getConstantState().newDrawable(mContext.getResources()));
            } else {
                textView.setTextColor(mColor333);
                textView.setBackground(mBgEEE.getConstantState().newDrawable(mContext.getResources()));
            }

            if (mOnItemViewClickListener != null) {
                final int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is updated before the listener runs, so the listener already
                        // sees item.isChecked as true.
                        onItemClick(item);
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public void onItemClick(ItemModel item) {
        // Tapping the checked chip changes nothing here, but the listener is still called from
        // convert.
        if (item.isChecked) {
            return;
        }
        List<ItemModel> listData = getData();
        if (listData != null) {
            // check the item with the same name, uncheck all others
            for (int i = 0; i < listData.size(); i++) {
                ItemModel model = listData.get(i);
                // Entries are matched by name with the null-safe TextUtils.equals, so duplicate
                // names all become checked and two null names match.
                if (TextUtils.equals(model.name, item.name)) {
                    model.isChecked = true;
                    listData.set(i, model);
                } else if (model.isChecked) {
                    model.isChecked = false;
                    listData.set(i, model);
                }
            }
            // Passing the same list back makes every row rebind, so the new colors and backgrounds
            // show.
            setNewData(listData);
        }
    }

    public void setOnItemClickListener(HotMenuAdapter.OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public static class ItemModel {
        public int type;
        public String name;
        public boolean isChecked;

        public ItemModel(String name, boolean isChecked) {
            this.name = name;
            this.isChecked = isChecked;
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(HotMenuAdapter.ItemModel item, int position);
    }

}
