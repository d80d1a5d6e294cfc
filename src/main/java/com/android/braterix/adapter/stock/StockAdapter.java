/*
 * Binds Market entries to rows showing the pair, a name and volume label, quote price, converted
 * price and 24-hour change. Decimal places scale with the size of priceQuote, and the converted
 * price is priceUsd times cnyPrice, which stays 0.0 until setCnyPrice gets a non-empty value.
 * Colors are resolved once in the constructor.
 */
package com.android.braterix.adapter.stock;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.model.stock.Market;

import java.util.ArrayList;

public class StockAdapter extends BaseQuickAdapter<Market, BaseViewHolder> {

    private Double cnyPrice = 0.0;

    private int mColor33A;
    private int mColorE82;
    private int mColor333;

    public StockAdapter(Context context, ArrayList<Market> datas){
        super(R.layout.stock_recycle_item);
        setNewData(datas);
        mColor33A = context.getResources().getColor(R.color.default_font_33a756);
        mColorE82 = context.getResources().getColor(R.color.default_font_e82f34);
        mColor333 = context.getResources().getColor(R.color.default_font_333333);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Market item) {

        // The whole row is registered for child clicks on every bind.
        baseViewHolder.addOnClickListener(R.id.rl_content_layout);
        // Dash placeholders remain whenever their source fields are null or empty.
        String priceText = "--.--";
        String cnyText = "--.--";
        String volumeUsd = "--.--";
        // Volume goes through formatVol with a null unit and two places.
        if(item.volumeUsd24Hr != null && !item.volumeUsd24Hr.isEmpty()){
            volumeUsd = NumberUtils.formatVol(item.volumeUsd24Hr, null,2);
        }

        // Both priceUsd and priceQuote must be present, else price and converted price keep the
        // dashes.
        if(item.priceUsd != null && !item.priceUsd.isEmpty()
                && item.priceQuote != null && !item.priceQuote.isEmpty()){
            int keep = 2;
            // Places are 2 by default, 4 below 0.01 and 6 below 0.0001; a quote of 0.005 gives 4,
            // and 0.00005 passes both checks to end at 6. The converted price reuses this count,
            // chosen from priceQuote.
            if(Math.abs(Double.valueOf(item.priceQuote)) < 0.01){
                keep = 4;
            }
            if(Math.abs(Double.valueOf(item.priceQuote)) < 0.0001){
                keep = 6;
            }
            priceText = ""+NumberUtils.keepPrecision(item.priceQuote,keep);
            cnyText = ""+NumberUtils.keepPrecision(Double.valueOf(item.priceUsd) * cnyPrice,keep);
        }
        // The name part is blank when name is null or empty; the volume follows a fixed label
        // prefix.
        baseViewHolder.setText(R.id.tv_stock_name,""+item.baseSymbol+""+(item.cnName != null && !item.cnName.isEmpty()? (" "+item.cnName) : ""))
                .setText(R.id.tv_lable_view, ""+ (item.name != null && !item.name.isEmpty()? item.name : "") +" 额："+volumeUsd);
        baseViewHolder.setText(R.id.tv_quote_name, ""+item.quoteSymbol)
                .setText(R.id.tv_vol_view,cnyText)
                .setText(R.id.tv_price_view, priceText);

        if(item.changePercent24Hr != null && !item.changePercent24Hr.isEmpty()){
            String prefixText = "";
            // The raw value is scaled by 100, so 0.0123 becomes 1.23 with 2 places, while 0.00005
            // becomes 0.005, below 0.01, and gets 4.
            Double changePercent = Double.valueOf(item.changePercent24Hr) * 100;
            int keep = 2;
            if(Math.abs(changePercent) < 0.01){
                keep = 4;
            }
            // Sign and color test the raw value; only strictly positive values get the plus and
            // 33a756, so zero takes the e82f34 branch.
            if(Double.valueOf(item.changePercent24Hr)>0){
                prefixText = "+";
                baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_33a756);
                baseViewHolder.setTextColor(R.id.tv_vol_view, mColor33A);
            }else {
                baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_e82f34);
                baseViewHolder.setTextColor(R.id.tv_vol_view, mColorE82);
            }
            baseViewHolder.setText(R.id.tv_range_view, prefixText+""+NumberUtils.keepPrecision(changePercent,keep)+"%");

        }else {
            // No change data: 0.00 without a percent sign, c8c8c8 background, 333333
            // converted-price text.
            baseViewHolder.setText(R.id.tv_range_view,"0.00");
            baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_c8c8c8);
            baseViewHolder.setTextColor(R.id.tv_vol_view, mColor333);
        }
    }

    public Double getCnyPrice() {
        return this.cnyPrice;
    }

    /**
     * Null or empty input is ignored; non-numeric text throws NumberFormatException.
     */
    public void setCnyPrice(String cny) {
        if(cny != null && !cny.isEmpty()){
            this.cnyPrice = Double.valueOf(cny);
        }
    }
}
