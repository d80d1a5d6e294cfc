/*
 * Binds Coins entries to rows with an icon, symbol, rank, name, USD price, converted price, market
 * value and change. Converted figures multiply USD values by cnyPrice, which starts at 0.0, so
 * rows bound before setCnyPrice show zero amounts. Colors are resolved once in the constructor.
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
import com.braterix.library.model.stock.Coins;

import java.util.ArrayList;

public class OptionalFundAdapter extends BaseQuickAdapter<Coins, BaseViewHolder> {

    private Context mContext;
    /**
     * Rate applied to priceUsd and marketCapUsd; replaced only by a non-empty setCnyPrice
     * argument.
     */
    private Double cnyPrice = 0.0;

    private int mColor33A;
    private int mColorE82;
    private int mColor333;

    public OptionalFundAdapter(Context context, ArrayList<Coins> datas){

        super(R.layout.stock_recycle_optional_find_item);
        this.mContext = context;
        setNewData(datas);

        mColor33A = context.getResources().getColor(R.color.default_font_33a756);
        mColorE82 = context.getResources().getColor(R.color.default_font_e82f34);
        mColor333 = context.getResources().getColor(R.color.default_font_333333);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Coins item) {
        // Icon address is IMG_URL, a slash and coinIcon; the grey circle shows while loading and
        // the image is cropped round.
        Glide.with(mContext).load(ApiConfig.IMG_URL+"/"+item.coinIcon)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) baseViewHolder.getView(R.id.iv_coin_img));

        // Rank below 10 gets a leading zero, so 7 shows 07 while 12 stays 12; a null or empty
        // cnName shows blank.
        baseViewHolder.setText(R.id.tv_stock_name,item.symbol)
                .setText(R.id.tv_lable_view, item.rank  < 10? "0"+item.rank : item.rank+"")
                .setText(R.id.tv_quote_name,""+(item.cnName != null && !item.cnName.isEmpty()? item.cnName : ""));

        // With priceUsd 2.5 and cnyPrice 7.0 the converted value is 17.5; a missing priceUsd shows
        // dashes in both views.
        if(item.priceUsd != null && !item.priceUsd.isEmpty()){
            baseViewHolder.setText(R.id.tv_price_view,"$"+ NumberUtils.keepPrecision(item.priceUsd,2));
            baseViewHolder.setText(R.id.tv_vol_view,NumberUtils.keepPrecision(""+ (Double.valueOf(item.priceUsd) * cnyPrice),2));

        }else {
            baseViewHolder.setText(R.id.tv_price_view,"--.--");
            baseViewHolder.setText(R.id.tv_vol_view,"--.--");
        }
        if(item.marketCapUsd != null && !item.marketCapUsd.isEmpty()){
            baseViewHolder.setText(R.id.tv_lable_val,"市值 "+ NumberUtils.formatVol(""+ (Double.valueOf(item.marketCapUsd) * cnyPrice),"",2));
        }else {
            baseViewHolder.setText(R.id.tv_lable_val,"市值 --.--");
        }
        if(item.changePercent != null && !item.changePercent.isEmpty()){
            String prefixText = "";
            // Only a strictly positive change gets the plus and 33a756 colors; 0 or -1.5 take
            // e82f34. The text color goes on the converted price view.
            if(Double.valueOf(item.changePercent)>0){
                prefixText = "+";
                baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_33a756);
                baseViewHolder.setTextColor(R.id.tv_vol_view, mColor33A);
            }else {
                baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_e82f34);
                baseViewHolder.setTextColor(R.id.tv_vol_view, mColorE82);
            }
            baseViewHolder.setText(R.id.tv_range_view,prefixText+NumberUtils.keepPrecision(item.changePercent,2)+"%");

        }else {
            // Missing change shows 0.00 without a percent sign on the c8c8c8 background.
            baseViewHolder.setText(R.id.tv_range_view,"0.00");
            baseViewHolder.setBackgroundRes(R.id.tv_range_view,R.drawable.bg_round_3_c8c8c8);
            baseViewHolder.setTextColor(R.id.tv_vol_view, mColor333);
        }
    }


    /**
     * Null or empty input keeps the current rate; non-numeric text makes Double.valueOf throw
     * NumberFormatException.
     */
    public void setCnyPrice(String cny){
        if(cny != null && !cny.isEmpty()){
            this.cnyPrice = Double.valueOf(cny);
        }
    }

    public Double getCnyPrice(){
        return this.cnyPrice;
    }
}
