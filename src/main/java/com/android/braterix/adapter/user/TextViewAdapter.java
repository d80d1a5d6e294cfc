/*
 * Displays plain strings in user_recycle_item_textview rows, coloring each tv_name with one
 * adapter-wide color and giving it a shared fixed-height LayoutParams. The two constructors differ
 * only in where the color comes from: the caller's int or the default_color_000000 resource. Row
 * taps go to an optional listener with the string and its bind-time position.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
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

public class TextViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private int mColor;
    /**
     * One LayoutParams instance is built in the constructor and set on every bound TextView, so
     * all rows share it and any change to it affects each of them.
     */
    private LinearLayout.LayoutParams mParams;

    public TextViewAdapter(Context context, ArrayList<String> data, int color) {
        super(R.layout.user_recycle_item_textview);
        setNewData(data);
        // mContext is the field inherited from BaseQuickAdapter.
        mContext = context;
        mColor = color;
        // Width wraps the text and height comes from DisplayUtil.dip2px(context, 45.0F). Gravity
        // on LinearLayout.LayoutParams is the child's layout gravity, so it takes effect only when
        // tv_name's parent is a LinearLayout.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(context, 45.0F));
        mParams.gravity = Gravity.CENTER;
    }

    public TextViewAdapter(Context context, ArrayList<String> data) {
        super(R.layout.user_recycle_item_textview);
        setNewData(data);
        mContext = context;
        // Without a caller color, the text uses the default_color_000000 resource, resolved once
        // here; this needs mContext, which is assigned on the line before.
        mColor = mContext.getResources().getColor(R.color.default_color_000000);
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(context, 45.0F));
        mParams.gravity = Gravity.CENTER;
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (item != null) {
            TextView tv = (TextView) holder.getView(R.id.tv_name);
            tv.setTextColor(mColor);
            tv.setText(item);
            // Setting these params replaces whatever layout params the inflated layout gave
            // tv_name.
            tv.setLayoutParams(mParams);
            if (mOnItemViewClickListener != null) {
                int position = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(String item, int position);
    }

}
