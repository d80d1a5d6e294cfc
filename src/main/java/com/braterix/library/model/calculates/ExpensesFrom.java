/*
 * Decodes a page of expenses, each an OrderInfo from the order package, plus a total_count taken
 * from its own key.
 */
package com.braterix.library.model.calculates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

public class ExpensesFrom {
    @Expose
    @SerializedName("total_count")
    public int totalCount;
    @Expose
    @SerializedName("expenses")
    public ArrayList<OrderInfo> expenses;
}
