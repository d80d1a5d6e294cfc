/*
 * Holds one watched trading pair: identity fields from snake_case keys, quote strings filled later
 * through setters, and an unchecked flag for selection state. The constructor sets only identity
 * fields, so the quote getters return 0 until the setters supply values; each getter parses on
 * every call and treats null or empty as zero. Shares its simple name with java.util.Optional, so
 * a file using both must qualify one.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 自选列表
 */

public class Optional {

    @SerializedName("pair_id")
    @Expose
    public int pairId;

    @SerializedName("exchange_id")
    @Expose
    public String exchangeId;
    @SerializedName("rank")
    @Expose
    public int rank;
    @SerializedName("cn_name")
    @Expose
    public String cnName;
    @SerializedName("quote_id")
    @Expose
    public String quoteId;
    @SerializedName("quote_symbol")
    @Expose
    public String quoteSymbol;
    @SerializedName("base_id")
    @Expose
    public String baseId;
    @SerializedName("base_symbol")
    @Expose
    public String baseSymbol; //货币的名字
    public String priceQuote; //对USDT最新价格
    public String priceUsd; //货币对USD价格
    public String volumeUsd24Hr; //24小时交易量
    public String percentExchangeVolume;
    public String tradesCount24Hr;
    public String changePercent24Hr; //24小时内发生变化
    public boolean unchecked; //未选中
    /**
     * Bound to "exchange_name", so here name holds the exchange's name, unlike Market.name, which
     * comes from "name".
     */
    @SerializedName("exchange_name")
    @Expose
    public String name;

    /**
     * Leaves every quote string null and unchecked false. The parameter order places name between
     * cnName and quoteId, so pass arguments in exactly this order.
     */
    public Optional(int pairId, String exchangeId, int rank, String cnName, String name,
                    String quoteId, String quoteSymbol, String baseId, String baseSymbol) {
        this.pairId = pairId;
        this.exchangeId = exchangeId;
        this.rank = rank;
        this.cnName = cnName;
        this.quoteId = quoteId;
        this.quoteSymbol = quoteSymbol;
        this.baseId = baseId;
        this.baseSymbol = baseSymbol;
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public Double getPriceQuote() {
        if (priceQuote != null && !priceQuote.isEmpty()) {
            return Double.valueOf(priceQuote);
        }
        return 0d;
    }

    public Double getPriceUsd() {
        if (priceUsd != null && !priceUsd.isEmpty()) {
            return Double.valueOf(priceUsd);
        }
        return 0d;
    }

    /**
     * Reads changePercent24Hr, the field setChangePercent writes; "-1.25" returns -1.25 and null
     * returns 0.0.
     */
    public Double getChangePercent() {
        if (changePercent24Hr != null && !changePercent24Hr.isEmpty()) {
            return Double.valueOf(changePercent24Hr);
        }
        return 0d;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent24Hr = changePercent;
    }

    public void setVolumeUsd24Hr(String volumeUsd24Hr) {
        this.volumeUsd24Hr = volumeUsd24Hr;
    }

    public void setPriceQuote(String priceQuote) {
        this.priceQuote = priceQuote;
    }

    public void setTradesCount24Hr(String tradesCount24Hr) {
        this.tradesCount24Hr = tradesCount24Hr;
    }

    public void setPercentExchangeVolume(String percentExchangeVolume) {
        this.percentExchangeVolume = percentExchangeVolume;
    }

}
