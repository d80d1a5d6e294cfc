/*
 * Gson model mixing types: coin decodes as a double, score as a long and usdt as a String.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletFrom {
    @Expose
    @SerializedName("coin")
    public double coin;
    @Expose
    @SerializedName("score")
    public long score;
    @Expose
    @SerializedName("usdt")
    public String usdt;
}
