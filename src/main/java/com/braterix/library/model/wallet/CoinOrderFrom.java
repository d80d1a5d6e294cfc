/*
 * Gson wrapper pairing a list of CoinOrder rows under fills with a long total_count.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoinOrderFrom {
    @Expose
    @SerializedName("fills")
    public ArrayList<CoinOrder> fills;
    @Expose
    @SerializedName("total_count")
    public long totalCount;
}
