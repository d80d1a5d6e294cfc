/*
 * Gson model holding three name/amount pairs, one each under the gcoin, usdt and btc JSON keys.
 * All six values, amounts included, are kept as Strings, so callers must parse them before any
 * arithmetic.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coin {
    @Expose
    @SerializedName("gcoin_name")
    public String gcoinName;
    @Expose
    @SerializedName("gcoin_amount")
    public String gcoinAmount;

    @Expose
    @SerializedName("usdt_name")
    public String usdtName;
    @Expose
    @SerializedName("usdt_amount")
    public String usdtAmount;

    @Expose
    @SerializedName("btc_name")
    public String btcName;
    @Expose
    @SerializedName("btc_amount")
    public String btcAmount;
}
