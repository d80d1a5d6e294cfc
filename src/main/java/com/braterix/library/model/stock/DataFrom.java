/*
 * Generic list response: a total count, a list of T read from the "data" key, and a USDT-to-CNY
 * rate kept as a string. Parse with a TypeToken so elements become T rather than maps.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 行情列表
 */

public class DataFrom<T> {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("data")
    public ArrayList<T> markets;
    @Expose
    @SerializedName("usdt_cny")
    public String usdtCny;
}
