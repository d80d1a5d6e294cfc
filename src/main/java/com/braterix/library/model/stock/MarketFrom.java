/*
 * Same shape as DataFrom with the element type fixed to Market, so Gson can fill the list without
 * a TypeToken; the rate stays an unparsed string.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 行情列表
 */

public class MarketFrom {
    @SerializedName("total_count")
    @Expose
    public long totalCount;
    @SerializedName("data")
    @Expose
    public ArrayList<Market> markets;
    @SerializedName("usdt_cny")
    @Expose
    public String usdtCny;
}
