/*
 * Binds Optional pairs to selectable rows, each showing the pair as base/quote, a source label,
 * and a check icon driven by the item's unchecked flag.
 */
package com.android.braterix.adapter.stock;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.stock.Optional;

public class OptionalAdapter extends BaseQuickAdapter<Optional, BaseViewHolder> {

    public OptionalAdapter(){

        super(R.layout.stock_recycle_item_optional);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Optional item) {
        // The source label uses name, falling back to exchangeId when name is null or empty.
        baseViewHolder.setText(R.id.tv_name,item.baseSymbol+"/"+item.quoteSymbol)
                .setText(R.id.tv_source_name,""+(item.name != null && !item.name.isEmpty()? item.name : item.exchangeId));
        // unchecked true shows the uncheck icon; false shows the selected icon.
        baseViewHolder.setImageResource(R.id.iv_checked_but,item.unchecked?R.mipmap.st_uncheck : R.mipmap.st_selected);

    }
}
