/*
 * Decodes an income summary. The String totals income_cny and total_income and the int fields
 * basic_calculate and reward_calculate sit beside a page of Incomes and its own total_count.
 */
package com.braterix.library.model.calculates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IncomesFrom {
    @Expose
    @SerializedName("income_cny")
    public String incomeCny;
    @Expose
    @SerializedName("total_income")
    public String totalIncome;
    @Expose
    @SerializedName("total_count")
    public int totalCount;
    @Expose
    @SerializedName("basic_calculate")
    public int basicCalculate;
    @Expose
    @SerializedName("reward_calculate")
    public int rewardCalculate;
    @Expose
    @SerializedName("incomes")
    public ArrayList<Incomes> incomes;
}
