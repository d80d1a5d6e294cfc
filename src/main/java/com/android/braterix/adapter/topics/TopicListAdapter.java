/*
 * Binds TopicTitle items to a single text-view row, styling each as a small tag whose text is the
 * title prefixed by "#". Colors and padding are resolved once in the constructor and reused on
 * every bind. A click listener set through setOnItemClickListener is attached only to rows bound
 * after it is set.
 */
package com.android.braterix.adapter.topics;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.topic.TopicTitle;

import java.util.ArrayList;

/**
 * 话题列表适配器
 */
public class TopicListAdapter extends BaseQuickAdapter<TopicTitle, BaseViewHolder> {

    private final Context mContext;
    private int color66;
    private int colorf2;
    private int paddingLeft;
    private int paddingTop;

    public TopicListAdapter(Context context, ArrayList<TopicTitle> data) {
        super(R.layout.common_recycle_item_textview, data);
        mContext = context;

        // Looked up once here so convert does no resource lookups per row. Padding is converted
        // from dp to pixels: 6 horizontally and 4 vertically.
        color66 = mContext.getResources().getColor(R.color.default_font_666666);
        colorf2 = Color.parseColor("#f2f3f6");

        paddingLeft = DisplayUtil.dip2px(mContext, 6);
        paddingTop = DisplayUtil.dip2px(mContext, 4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicTitle item) {
        if (item != null) {
            TextView view = helper.getView(R.id.tv_content);

            // The style is reapplied on each bind, so every recycled row shows the tag look.
            view.setTextSize(11);
            view.setTextColor(color66);
            view.setBackgroundColor(colorf2);
            view.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

            view.setText("#" + item.title);
            if (mListener != null) {
                // The row click hands over the bound item, not a position.
                helper.itemView.setOnClickListener((v) -> mListener.onItemClick(item));
            }
        }
    }

    private OnItemViewClickListener mListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(TopicTitle item);

    }
}
