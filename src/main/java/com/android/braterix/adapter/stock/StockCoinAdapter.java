/*
 * Binds Market entries to coin rows with an exchange icon, base symbol, display name, /quote,
 * quote price, converted price and 24-hour change. Precision and color follow the same thresholds
 * as StockAdapter. The converted price goes into the vol view, and cnyPrice stays 0.0 until
 * setCnyPrice gets a non-empty value. mContext here is the field inherited from BaseQuickAdapter,
 * since this class declares none.
 */
package com.android.braterix.adapter.stock;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.NumberUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.stock.Market;

import java.util.ArrayList;

public class StockCoinAdapter extends BaseQuickAdapter<Market, BaseViewHolder> {

    private Double cnyPrice = 0.0;

    private int mColor33A;
    private int mColorE82;
    private int mColor333;

    public StockCoinAdapter(Context context, ArrayList<Market> datas){
        super(R.layout.stock_recycle_coin_item);
        setNewData(datas);

        mColor33A = context.getResources().getColor(R.color.default_font_33a756);
        mColorE82 = context.getResources().getColor(R.color.default_font_e82f34);
        mColor333 = context.getResources().getColor(R.color.default_font_333333);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Market item) {
        // Icon address is IMG_URL, a slash and exchangeIcon; a grey circle shows while loading and
        // the result is cropped round.
        Glide.with(mContext).load(ApiConfig.IMG_URL+"/"+item.exchangeIcon)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) baseViewHolder.getView(R.id.iv_coin_img));
        baseViewHolder.addOnClickListener(R.id.rl_content_layout);
        int keep = 4;
        String priceText = "--.--";
        // Despite its name this holds the converted price, priceUsd times cnyPrice, or dashes.
        String volumeUsd = "--.--";

        // Both prices must be present; otherwise the price and converted views keep their dashes.
        if(item.priceUsd != null && !item.priceUsd.isEmpty()
                && item.priceQuote != null && !item.priceQuote.isEmpty()){
            keep = 2;
            // 2 places by default, 4 below 0.01, 6 below 0.0001; a quote of 0.003 gives 4 and
            // 0.00002 gives 6.
            if(Math.abs(Double.valueOf(item.priceQuote)) < 0.01){
                keep = 4;
            }
            if(Math.abs(Double.valueOf(item.priceQuote)) < 0.0001){
                keep = 6;
            }
            priceText = ""+NumberUtils.keepPrecision(item.priceQuote,keep);
            volumeUsd = ""+NumberUtils.keepPrecision(Double.valueOf(item.priceUsd) * cnyPrice,keep);
        }
        baseViewHolder.setText(R.id.tv_stock_name,item.baseSymbol);
        // Label prefers cnName, then name, then an empty string when both are missing.
        baseViewHolder.setText(R.id.tv_lable_view, ""+ (item.cnName != null && !item.cnName.isEmpty()? item.cnName : (item.name==null?"":item.name)) );
        baseViewHolder.setText(R.id.tv_quote_name,"/"+item.quoteSymbol)
                .setText(R.id.tv_vol_view,volumeUsd)
                .setText(R.id.tv_price_view, priceText);

        if(item.changePercent24Hr != null && !item.changePercent24Hr.isEmpty()){
            String prefixText = "";
            // Scaled by 100, so 0.00004 becomes 0.004, below 0.01, and gets 4 places; 0.05 becomes
            // 5 and keeps 2.
            Double changePercent = Double.valueOf(item.changePercent24Hr) * 100;
            keep = 2;
            if(Math.abs(changePercent) < 0.01){
                keep = 4;
            }
            // Only strictly positive raw values get the plus and 33a756 colors; zero and negatives
            // take e82f34.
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
            // Missing change shows 0.00 without a percent sign, a c8c8c8 background and 333333
            // converted-price text.
            baseViewHolder.setText(R.id.tv_range_view,"0.00");
            baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_c8c8c8);
            baseViewHolder.setTextColor(R.id.tv_vol_view, mColor333);
        }
    }

    /**
     * Null or empty input leaves the rate as is; non-numeric text throws NumberFormatException,
     * and rows already bound change only once rebound.
     */
    public void setCnyPrice(String cny){
        if(cny != null && !cny.isEmpty()){
            this.cnyPrice = Double.valueOf(cny);
        }
    }

    public Double getCnyPrice() {
        return this.cnyPrice;
    }
}
