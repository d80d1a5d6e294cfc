/*
 * Renders a sectioned list of MySection entries, using one layout for header entries and another
 * for item entries. Headers toggle a divider from their showLine value, while item rows get no
 * binding.
 */
package com.android.braterix.adapter.stock;

import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class MultiSpaceAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public MultiSpaceAdapter(ArrayList<MySection> datas){
        super(R.layout.stock_recycle_multispace_item, R.layout.stock_recycle_multispace_head_item, datas);
    }


    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MySection mySection) {
        // A showLine of 0 removes the divider entirely with GONE; any other value, such as 1,
        // shows it again. Both branches run so a recycled header never keeps the previous state.
        if (mySection.getShowLine() == 0){
            baseViewHolder.getView(R.id.v_line_view).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.v_line_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MySection mySection) {
    }
}
