/*
 * Shows each String item as the text of one view in a fixed row layout, one row per list entry,
 * with no click targets registered.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ManageLabelAdapter(){
        super(R.layout.stock_manage_recycle_item_label);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String item) {
        baseViewHolder.setText(R.id.tv_content_view,item);
    }
}
