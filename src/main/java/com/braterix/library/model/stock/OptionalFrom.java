/*
 * Wraps a watchlist response: a USDT-to-CNY rate as a raw string, the user's Optional pairs and a
 * recommended list of the same type.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionalFrom {
    @SerializedName("usdt_cny")
    @Expose
    public String usdtCny;
    @SerializedName("optionals")
    @Expose
    public ArrayList<Optional> optionals;
    /**
     * Null when the key is absent, independent of whether optionals was present.
     */
    @SerializedName("recommend")
    @Expose
    public ArrayList<Optional> recommend; //推荐
}
