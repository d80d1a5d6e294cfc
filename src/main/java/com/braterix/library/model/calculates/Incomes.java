/*
 * Holds one income entry read by Gson from JSON; IncomesFrom carries a list of them.
 */
package com.braterix.library.model.calculates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Incomes {
    @Expose
    @SerializedName("income_id")
    public long incomeId;
    @Expose
    @SerializedName("income_name")
    public String incomeName;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("coin_type")
    public String coinType;
    /**
     * The amount is a String, not a number, so callers get it as sent and must parse it before any
     * sum.
     */
    @Expose
    @SerializedName("coin_amount")
    public String coinAmount;
    /**
     * income_type and status are plain int codes that nothing here interprets.
     */
    @Expose
    @SerializedName("income_type")
    public int incomeType;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
    @Expose
    @SerializedName("payment_date")
    public int paymentDate;
    @Expose
    @SerializedName("item_count")
    public int itemCount;
}
