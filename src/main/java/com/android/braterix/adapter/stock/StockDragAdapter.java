/*
 * Binds market entries into a draggable list, showing each pair's symbols, 24h volume, quote
 * price, a converted price and a colored 24h change badge. The converted price is priceUsd
 * multiplied by cnyPrice. setCnyPrice therefore has to run before any row with both prices is
 * bound, because cnyPrice starts as null and the multiplication unboxes it. Taps on
 * rl_content_layout go to the host's child click listener.
 */
package com.android.braterix.adapter.stock;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.model.stock.Optional;

import java.util.ArrayList;

public class StockDragAdapter extends BaseItemDraggableAdapter<Optional, BaseViewHolder> {
    /**
     * Rate that multiplies priceUsd for the tv_vol_view text. It is null until setCnyPrice is
     * called.
     */
    private Double cnyPrice;
    /**
     * Row colors are resolved once here rather than on every bind.
     */
    private int mColor33A;
    private int mColorE82;
    private int mColor333;

    public StockDragAdapter(Context context, ArrayList<Optional> list) {

        super(R.layout.stock_recycle_item, list);
        mColor33A = context.getResources().getColor(R.color.default_font_33a756);
        mColorE82 = context.getResources().getColor(R.color.default_font_e82f34);
        mColor333 = context.getResources().getColor(R.color.default_font_333333);
    }

    @Override
    protected void convert(BaseViewHolder helper, Optional item) {
        helper.addOnClickListener(R.id.rl_content_layout);
        int scale;
        String sign = "";
        String priceText;
        String quoteText;
        String usdText;
        // The volume line falls back to "--.--" when the field is null or empty.
        if (item.volumeUsd24Hr != null && !item.volumeUsd24Hr.isEmpty()) {
            priceText = NumberUtils.formatVol(item.volumeUsd24Hr, null, 2);
        } else {
            priceText = "--.--";
        }
        // The quote and converted prices share one decimal count taken from the quote. For
        // example, 1.5 gives 2 places, 0.005 gives 4 and 0.00005 gives 6. The second check runs
        // last, so it overrides the first for very small values.
        if (item.priceUsd != null && !item.priceUsd.isEmpty() && item.priceQuote != null && !item.priceQuote.isEmpty()) {
            if (Math.abs(Double.valueOf(item.priceQuote)) < 0.01) {
                scale = 4;
            } else {
                scale = 2;
            }
            if (Math.abs(Double.valueOf(item.priceQuote)) < 0.0001) {
                scale = 6;
            }
            quoteText = "" + NumberUtils.keepPrecision(item.priceQuote, scale);
            usdText = "" + NumberUtils.keepPrecision(Double.valueOf(item.priceUsd) * cnyPrice, scale);
        } else {
            usdText = "--.--";
            quoteText = "--.--";
        }
        helper.setText(R.id.tv_stock_name, item.baseSymbol)
                .setText(R.id.tv_lable_view, (item.name != null && !item.name.isEmpty() ? item.name : item.exchangeId) + " 额：" + priceText);
        helper.setText(R.id.tv_quote_name, "/" + item.quoteSymbol).setText(R.id.tv_vol_view, usdText).setText(R.id.tv_price_view, quoteText);
        if (item.changePercent24Hr != null && !item.changePercent24Hr.isEmpty()) {
            // changePercent24Hr is read as a fraction and turned into a percent. For example,
            // "0.0123" becomes 1.23 shown with 2 places, and "0.00005" becomes 0.005, which is
            // below 0.01 and so gets 4 places.
            Double usd = Double.valueOf(item.changePercent24Hr) * 100;
            if (Math.abs(usd) < 0.01) {
                scale = 4;
            } else {
                scale = 2;
            }
            // Only a strictly positive change gets green and a "+" sign. Zero and negative values
            // take the red branch, and the minus comes from the number itself.
            if (Double.valueOf(item.changePercent24Hr) > 0) {
                helper.setBackgroundRes(R.id.tv_range_view, R.drawable.bg_round_3_33a756);
                helper.setTextColor(R.id.tv_vol_view, mColor33A);
                sign = "+";
            } else {
                helper.setBackgroundRes(R.id.tv_range_view, R.drawable.bg_round_3_e82f34);
                helper.setTextColor(R.id.tv_vol_view, mColorE82);
            }
            helper.setText(R.id.tv_range_view, sign + NumberUtils.keepPrecision(usd, scale) + "%");
        } else {
            // With no change value the badge reads "0.00" with no percent sign, on a grey
            // background, and the converted price turns dark grey.
            helper.setText(R.id.tv_range_view, "0.00");
            helper.setBackgroundRes(R.id.tv_range_view, R.drawable.bg_round_3_c8c8c8);
            helper.setTextColor(R.id.tv_vol_view, mColor333);
        }
    }

    /**
     * A null or empty price sets the rate to 0, so every converted price then shows as zero at its
     * chosen scale.
     */
    public void setCnyPrice(String price) {
        if (price != null && !price.isEmpty()) {
            this.cnyPrice = Double.valueOf(price);
        } else {
            this.cnyPrice = 0d;
        }
    }

    public Double getCnyPrice() {
        return cnyPrice;
    }
}
