/*
 * Carries a quote update for one entry keyed by id, with each value as the raw string the JSON
 * sends; its fields match the quote setters on Market and Optional.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockOften {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("priceUsd")
    @Expose
    public String priceUsd; //货币对USD价格
    @SerializedName("volumeUsd24Hr")
    @Expose
    public String volumeUsd24Hr; //24小时交易量
    @SerializedName("percentExchangeVolume")
    @Expose
    public String percentExchangeVolume;
    @SerializedName("tradesCount24Hr")
    @Expose
    public String tradesCount24Hr;
    @SerializedName("changePercent24Hr")
    @Expose
    public String changePercent24Hr; //24小时内发生变化
    /**
     * Same key as the unannotated Market.priceQuote field, so one JSON object can fill either
     * class.
     */
    @SerializedName("priceQuote")
    @Expose
    public String priceQuote; //对USDT最新价格
}
