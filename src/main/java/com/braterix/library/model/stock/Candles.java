/*
 * Maps one candle of a price series: the period key plus open, high, low, close and volume, all
 * kept as the decimal strings the JSON delivers.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "data": [
 * {
 * "period" : "20110101",
 * "open" : "400000.0000000000000000",
 * "high" : "400000.0000000000000000",
 * "low" : "399990.7900000000000000",
 * "close" : "399990.7900000000000000",
 * "volume" : "16000.0000000000000000"
 * }
 * ]
 * }
 */

public class Candles {
    /**
     * Kept as the raw string, e.g. "20110101"; no date parsing is done here.
     */
    @Expose
    @SerializedName("period") //周期参数
    public String period;
    @Expose
    @SerializedName("open") //开盘价
    public String open;
    @Expose
    @SerializedName("high") //最高价
    public String high;
    @Expose
    @SerializedName("low") //最低价
    public String low;
    @Expose
    @SerializedName("close") //收盘价
    public String close;
    @Expose
    @SerializedName("volume") //成交量
    public String volume;
}
