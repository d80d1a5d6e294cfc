/*
 * Inflates stock_recycle_item_extreme_usdt for each string item but binds nothing from the item,
 * so every row shows only the layout's own content.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockUsdtAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {


    public StockUsdtAdapter() {
        super(R.layout.stock_recycle_item_extreme_usdt);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
