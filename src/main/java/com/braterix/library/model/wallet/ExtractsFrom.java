/*
 * Gson wrapper pairing the Extracts records under extracts with a long total_count, the same shape
 * as CoinOrderFrom.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExtractsFrom {


    @Expose
    @SerializedName("extracts")
    public ArrayList<Extracts> extracts;
    @Expose
    @SerializedName("total_count")
    public long totalCount;
}
