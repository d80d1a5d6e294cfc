/*
 * Shows a list of plain strings as labels, writing each into the row's title view; a null entry is
 * skipped and leaves the recycled row's earlier text in place.
 */
package com.android.braterix.adapter.article;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArticleLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;

    public ArticleLabelAdapter(Context context, List<String> list) {
        super(R.layout.article_recycle_item_label, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String model) {
        if (model != null) {
            holder.setText(R.id.tv_title, model);
        }
    }
}
