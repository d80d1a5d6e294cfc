/*
 * Gson model for one market quote, with every numeric value kept as a String, plus a display label
 * derived from the pair name.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * description:行情
 */

public class Market {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("baseVolume")
    public String baseVolume;
    @Expose
    @SerializedName("high24hr")
    public String high24hr;
    @Expose
    @SerializedName("last")
    public String last;
    @Expose
    @SerializedName("low24hr")
    public String low24hr;
    @Expose
    @SerializedName("lowestAsk")
    public String lowestAsk;
    @Expose
    @SerializedName("percentChange")
    public String percentChange;
    @Expose
    @SerializedName("highestBid")
    public String highestBid;
    @Expose
    @SerializedName("quoteVolume")
    public String quoteVolume;


    /**
     * Checks run in the order BTC, BCH, ETH, so a name that contains both BTC and ETH, such as
     * ETH_BTC, gets the BTC label; a null name or one that matches none returns "".
     */
    public String getLableName() {
        if (this.name != null) {
            if (this.name.contains("BTC")) {
                return "比特币/美元";
            } else if (this.name.contains("BCH")) {
                return "比特币现金/美元";
            } else if (this.name.contains("ETH")) {
                return "以太币/美元";
            }
        }
        return "";
    }
}
