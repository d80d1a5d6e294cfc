/*
 * Shows each string in its own row and registers tv_count_text as a clickable child, so the host
 * receives taps through the adapter's child click listener together with the row position.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StockTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StockTimeAdapter(ArrayList<String> list) {
        // The super call takes only the layout, so the list is supplied afterwards through
        // setNewData.
        super(R.layout.stock_recycle_details_time);
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_count_text,item)
                .addOnClickListener(R.id.tv_count_text);
    }
}
