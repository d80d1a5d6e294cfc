/*
 * Gson model for one row of WalletInfoFrom.coins; every field, amounts included, is a String read
 * from the matching snake_case JSON key.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinItem {
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("convert_amount")
    public String convertAmount;
    @Expose
    @SerializedName("convert_unit")
    public String convertUnit;
    @Expose
    @SerializedName("coin_type")
    public String coinType;
    @Expose
    @SerializedName("lock_amount")
    public String lockAmount;
}
