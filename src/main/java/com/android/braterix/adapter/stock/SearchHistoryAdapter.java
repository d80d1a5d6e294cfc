/*
 * Shows each Search entry's content in a row and registers both the delete button and the row body
 * for child clicks, so a listener can tell the two apart by view id.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.base.Search;

public class SearchHistoryAdapter extends BaseQuickAdapter<Search, BaseViewHolder> {

    public SearchHistoryAdapter(){

        super(R.layout.stock_recycle_search_history_item);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Search item) {
        baseViewHolder.setText(R.id.tv_content_view, ""+item.getContent())
                .addOnClickListener(R.id.iv_delete_but)
                .addOnClickListener(R.id.rl_countent_layout);

    }
}
