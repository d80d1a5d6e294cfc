/*
 * Maps one coin's summary. Annotated fields come from snake_case keys, while the five
 * price-related String fields have no annotations and are filled by same-named keys or by code.
 * getChangePercent and getPriceUsd turn those strings into numbers, treating null or empty as
 * zero.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "data": {
 * "id":"bitcoin",
 * "rank":"1",
 * "symbol":"BTC",
 * "name":"Bitcoin",
 * "supply":"18137137.0000000000000000",
 * "maxSupply":"21000000.0000000000000000",
 * "marketCapUsd":"133080605328.2506244109200000",
 * "volumeUsd24Hr":"1831603609.2380850848313595",
 * "priceUsd":"7339.0040000000000000",
 * "changePercent24Hr":"0.0600000000000000",
 * "vwap24Hr":"7315.7205286047686477"
 * },
 * "timestamp": 1524128106996
 * }
 */

public class Coins {
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Declared int though the sample sends "1" as a string; Gson's int reader accepts numeric
     * strings, but non-numeric text throws.
     */
    @Expose
    @SerializedName("rank") //货币排名
    public int rank;
    @Expose
    @SerializedName("symbol") //货币符号
    public String symbol;
    @Expose
    @SerializedName("name") //货币的名字
    public String name;
    @Expose
    @SerializedName("cn_name") //货币的名字
    public String cnName;
    @Expose
    @SerializedName("coin_icon") //货币图标
    public String coinIcon;
    public String supply; //流通供应量
    public String marketCapUsd; //当天市值
    public String volumeUsd; //24小时交易量
    public String priceUsd; //货币价格
    public String changePercent; //24小时内发生变化

    /**
     * Parses the string on each call: "0.0600000000000000" gives 0.06, null or "" gives 0.0, and
     * text such as "n/a" throws NumberFormatException.
     */
    public Double getChangePercent() {
        if (changePercent != null && !changePercent.isEmpty()) {
            return Double.valueOf(changePercent);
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
     * Boxes the int, so it is never null and is 0 when the key was absent.
     */
    public Integer getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }
}
