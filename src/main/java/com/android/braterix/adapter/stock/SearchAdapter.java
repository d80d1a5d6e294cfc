/*
 * Binds Optional search results to rows showing base symbol, optional cnName and quote symbol,
 * plus an add button. The button icon and all three text colors follow the unchecked flag, and
 * clicks reach the library's child-click listener. getCnyPrice always returns 0.0.
 */
package com.android.braterix.adapter.stock;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.stock.Optional;

import java.util.ArrayList;

public class SearchAdapter extends BaseQuickAdapter<Optional, BaseViewHolder> {

    private int mColor333;
    private int mColor229;

    public SearchAdapter(Context context, ArrayList<Optional> datas){

        super(R.layout.stock_recycle_search_item);
        mColor333 = context.getResources().getColor(R.color.default_font_333333);
        mColor229 = context.getResources().getColor(R.color.default_color_2290e7);
        setNewData(datas);
    }

    public Double getCnyPrice() {
        return 0.0;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Optional item) {
        // A present cnName gets a trailing space; null or empty shows nothing.
        baseViewHolder.setText(R.id.tv_stock_name,item.baseSymbol)
                .setText(R.id.tv_lable_view,""+(item.cnName != null && !item.cnName.isEmpty() ? (item.cnName+" ") : ""))
                .setText(R.id.tv_coin_type,item.quoteSymbol);

        // Registered on every bind so the row body and the add button report child clicks, told
        // apart by view id.
        baseViewHolder.addOnClickListener(R.id.rl_content_layout).addOnClickListener(R.id.iv_add_but);

        // unchecked false uses the plain icon and 333333 text; true uses the highlighted icon and
        // 2290e7 text. Each branch sets every view so recycled rows don't keep the other state.
        if(!item.unchecked){
            baseViewHolder.setImageResource(R.id.iv_add_but,R.mipmap.st_mk_add);
            baseViewHolder.setTextColor(R.id.tv_stock_name, mColor333)
                    .setTextColor(R.id.tv_lable_view, mColor333)
                    .setTextColor(R.id.tv_coin_type, mColor333);
        }else {
            baseViewHolder.setImageResource(R.id.iv_add_but,R.mipmap.st_mk_add_h);
            baseViewHolder.setTextColor(R.id.tv_stock_name, mColor229)
                    .setTextColor(R.id.tv_lable_view, mColor229)
                    .setTextColor(R.id.tv_coin_type, mColor229);
        }

    }
}
