/*
 * Gson model for a quote list response: an integer code and the Market list read from the data
 * key.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketModel {

    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("data")
    public List<Market> markets;

}
