/*
 * Shows a menu of MenuModel entries, each with an icon, a name and an optional side label. The
 * label is styled either as a red count badge or as plain grey text. The constructor resolves the
 * badge drawable and both colours once. convert then restyles the label on every bind and restores
 * its original padding when it leaves badge mode. Row clicks go to an OnItemViewClickListener
 * together with the position captured at bind time.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuAdapter.MenuModel, BaseViewHolder> {

    /**
     * Template drawable: only its ConstantState is used, and the template itself is never set on a
     * view.
     */
    private Drawable mCountBackground;
    private int mWhiteTextColor, mGrayTextColor;
    private OnItemViewClickListener mOnItemViewClickListener;

    public MenuAdapter(Context mContext, List<MenuModel> list) {
        super(R.layout.user_recycle_item_menu);
        setNewData(list);
        // mContext is the field inherited from BaseQuickAdapter, and it must be assigned before
        // the resource lookups below.
        this.mContext = mContext;
        this.mCountBackground = this.mContext.getResources().getDrawable(R.drawable.bg_round_20_e73035);
        this.mWhiteTextColor = this.mContext.getResources().getColor(R.color.default_color_ffffff);
        this.mGrayTextColor = this.mContext.getResources().getColor(R.color.default_font_999999);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuModel item) {
        if (item != null) {
            holder.setImageResource(R.id.iv_icon_img, item.mIcon);
            TextView lable = holder.getView(R.id.tv_lable_name);
            // On first bind the label's original padding is cached as a tag on the view, keyed by
            // the view's own id. Rows are recycled, so without this cache the badge padding from
            // an earlier item could be taken for the original.
            int[] basePadding = (int[]) lable.getTag(R.id.tv_lable_name);
            if (basePadding == null) {
                basePadding = new int[]{lable.getPaddingLeft(), lable.getPaddingTop(),
                        lable.getPaddingRight(), lable.getPaddingBottom()};
                lable.setTag(R.id.tv_lable_name, basePadding);
            }
            // A null or empty label becomes an empty string.
            lable.setText(item.mLabel != null && !item.mLabel.isEmpty() ? item.mLabel : "");
            if (item.mShowCount) {
                // Every count label is given its own copy of this Drawable.
                lable.setBackground(mCountBackground.getConstantState().newDrawable());
                lable.setTextColor(mWhiteTextColor);
                // Badge mode removes the vertical padding and uses 5dp on each side, converted to
                // pixels by DisplayUtil.
                lable.setPadding(DisplayUtil.dip2px(mContext, 5f), 0, DisplayUtil.dip2px(mContext, 5f), 0);
            } else {
                lable.setBackground(null);
                lable.setTextColor(mGrayTextColor);
                lable.setPadding(basePadding[0], basePadding[1], basePadding[2], basePadding[3]);
            }
            holder.setText(R.id.tx_name_text, item.mName);
            // Clicks are wired only when a listener was set before the row binds. The position
            // passed is the layout position read at that bind.
            if (mOnItemViewClickListener != null) {
                int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemClick(MenuModel item, int position);
    }

    /**
     * Plain holder: mIcon is a drawable resource id for setImageResource, and mShowCount selects
     * badge styling for mLabel.
     */
    public static class MenuModel {

        public MenuModel(String name, int icon, String label, boolean showCount) {
            this.mName = name;
            this.mIcon = icon;
            this.mLabel = label;
            this.mShowCount = showCount;
        }

        public String mName;
        public String mLabel;
        public int mIcon;
        public boolean mShowCount;
    }
}
