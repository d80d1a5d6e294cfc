/*
 * Describes one sellable offer as Gson reads it from JSON; CalculateFrom holds a list of these.
 * Counts and ids are long and prices and dates are int. Rates, costs and text fields are Strings
 * that this class never parses.
 */
package com.braterix.library.model.calculates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Calculate {
    @Expose
    @SerializedName("calculate_id")
    public long calculateId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("quota")
    public long quota;
    @Expose
    @SerializedName("sell_count")
    public long sellCount;
    @Expose
    @SerializedName("calculate_day")
    public int calculateDay;
    @Expose
    @SerializedName("unit_price")
    public int unitPrice;
    /**
     * Held as a String, so no arithmetic on it happens here and any conversion falls to the
     * caller.
     */
    @Expose
    @SerializedName("unit_rate")
    public String unitRate;
    @Expose
    @SerializedName("coin_type")
    public String coinType;
    /**
     * sell_date and effect_date are int, so Gson rejects a value outside int range or one with a
     * fraction.
     */
    @Expose
    @SerializedName("sell_date")
    public int sellDate;
    @Expose
    @SerializedName("effect_date")
    public int effectDate;
    @Expose
    @SerializedName("manage_cost")
    public String manageCost;
    @Expose
    @SerializedName("tag_manage_cost")
    public String tagManageCost;
    @Expose
    @SerializedName("calculate_method")
    public String calculateMethod;
    @Expose
    @SerializedName("calculate_risk")
    public String calculateRisk;
    @Expose
    @SerializedName("calculate_introduce")
    public String calculateIntroduce;
    @Expose
    @SerializedName("calculate_product")
    public String calculateProduct;
    @Expose
    @SerializedName("calculate_relief")
    public String calculateRelief;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
}
