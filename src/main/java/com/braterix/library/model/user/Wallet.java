/*
 * Gson target for a wallet: the coin balance as a double and the points score as a long.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean  钱包
 */

public class Wallet {

    @Expose
    @SerializedName("coin")
    public double coin;  //余额

    @Expose
    @SerializedName("score")
        public long score;  //积分
}
