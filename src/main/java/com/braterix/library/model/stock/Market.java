/*
 * Holds one trading pair on an exchange. Identity fields are read from snake_case JSON keys, while
 * the six quote fields are plain Strings with no annotations, set through the setters or by
 * same-named keys. The numeric getters parse those strings on demand and fall back to 0 for null
 * or empty, so any quote not yet set reports zero.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {
 * "exchangeId": "zb",
 * "baseId": "bitcoin",
 * "quoteId": "tether",
 * "priceQuote": "7338.5099999999999998",
 * "priceUsd": "1495.9800000000000000",
 * "volumeUsd24Hr": "18312006.0000000000000000",
 * "percentExchangeVolume": "90.46605",
 * "tradesCount24Hr": "0",
 * "updated": 1509332223000
 * }
 */

public class Market {
    @Expose
    @SerializedName("pair_id")
    public int pairId;
    @Expose
    @SerializedName("exchange_id")
    public String exchangeId;
    @Expose
    @SerializedName("exchange_icon")
    public String exchangeIcon;
    @Expose
    @SerializedName("base_id")
    public String baseId;
    @Expose
    @SerializedName("base_symbol")
    public String baseSymbol; //货币的名字
    @Expose
    @SerializedName("quote_id")
    public String quoteId;
    @Expose
    @SerializedName("quote_symbol")
    public String quoteSymbol; ///货币的名字
    public String priceQuote; //对USDT最新价格
    public String priceUsd; //货币对USD价格
    public String volumeUsd24Hr; //24小时交易量
    public String percentExchangeVolume; //占比
    public String tradesCount24Hr; //交易次数
    public String changePercent24Hr; //24小时内发生变化
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("cn_name")
    public String cnName;

    /**
     * Parses on each call: "7338.5099999999999998" yields about 7338.51, null or "" yields 0.0,
     * and non-numeric text throws NumberFormatException.
     */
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
     * Reads changePercent24Hr, the same field setChangePercent writes.
     */
    public Double getChangePercent() {
        if (changePercent24Hr != null && !changePercent24Hr.isEmpty()) {
            return Double.valueOf(changePercent24Hr);
        }
        return 0d;
    }

    /**
     * Returns baseSymbol, not the name field, so a pair reads as its base coin's symbol.
     */
    public String getName() {
        return baseSymbol;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    /**
     * Stores into changePercent24Hr; there is no separate changePercent field.
     */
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
