/*
 * Maps one entry of an asset list whose numbers all arrive as decimal strings, as in the sample
 * below. Every field is a String, so no numeric parsing happens here and callers convert values
 * themselves.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "data" : [
 * {
 * "id":"bitcoin",
 * "rank":"1",
 * "symbol":"BTC",
 * "name":"Bitcoin",
 * "supply":"18135812.0000000000000000",
 * "maxSupply":"21000000.0000000000000000",
 * "marketCapUsd":"133090750681.0150536536700000",
 * "volumeUsd24Hr":"1829711368.6744130824466141",
 * "priceUsd":"7340.1505000000000000",
 * "changePercent24Hr":"0.0800000000000000",
 * "vwap24Hr":"7314.1891857992582011"
 * }
 * ]
 */

public class Asset {
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Kept as a String, so sorting by this field is lexical: "10" sorts before "2".
     */
    @Expose
    @SerializedName("rank")
    public String rank;
    @Expose
    @SerializedName("symbol")
    public String symbol;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * Values carry sixteen decimal places, e.g. "18135812.0000000000000000"; parse to a number
     * before any arithmetic or numeric comparison.
     */
    @Expose
    @SerializedName("supply") //流通供应量
    public String supply;
    @Expose
    @SerializedName("maxSupply") //最大供应量
    public String maxSupply;
    @Expose
    @SerializedName("marketCapUsd") //总市值
    public String marketCapUsd;
    @Expose
    @SerializedName("volumeUsd24Hr") //24小时交易量
    public String volumeUsd24Hr;
    @Expose
    @SerializedName("priceUsd") //货币价格
    public String priceUsd;
    @Expose
    @SerializedName("changePercent24Hr") //24小时内发生变化
    public String changePercent24Hr;
    @Expose
    @SerializedName("vwap24Hr")
    public String vwap24Hr;
}
