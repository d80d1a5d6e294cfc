/*
 * Gson model with a String coin type, two String values under consume_coin and exchange_coin, and
 * a long exchange_id.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exchange {
    @Expose
    @SerializedName("coin_type")
    public String coinType;
    @Expose
    @SerializedName("consume_coin")
    public String consumeCoin;
    @Expose
    @SerializedName("exchange_coin")
    public String exchangeCoin;
    @Expose
    @SerializedName("exchange_id")
    public long exchangeId;
}
