/*
 * Gson model that nests an AccountBind under bind_info and a list of CoinItem rows under coins,
 * next to String totals read from total_cny and total_btc.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.user.AccountBind;

import java.util.ArrayList;

public class WalletInfoFrom {
    @Expose
    @SerializedName("total_cny")
    public String totalCny;
    @Expose
    @SerializedName("total_btc")
    public String totalBtc;
    @Expose
    @SerializedName("bind_info")
    public AccountBind bindInfo;
    @Expose
    @SerializedName("coins")
    public ArrayList<CoinItem> coins;

}
