/*
 * Adapter over String items that inflates one row layout for each entry and binds nothing in
 * convert, so every row looks identical.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExtremeBourseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExtremeBourseAdapter(){
        super(R.layout.stock_recycle_item_extreme_bourse);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String item) {

    }
}
