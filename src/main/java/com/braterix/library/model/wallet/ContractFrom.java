/*
 * Gson model combining a list of coin strings, a String coin_amount and the list of Contract
 * entries, all read from one JSON object.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractFrom {
    @Expose
    @SerializedName("coins")
    public ArrayList<String> coins;
    @Expose
    @SerializedName("coin_amount")
    public String coinAmount;
    @Expose
    @SerializedName("contracts")
    public ArrayList<Contract> contracts;

}
