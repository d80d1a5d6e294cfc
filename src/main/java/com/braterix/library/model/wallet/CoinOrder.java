/*
 * Gson model for one entry in CoinOrderFrom.fills. item_type and status arrive as ints and item_id
 * as a long, while amount, order_id and created_at stay Strings, so no number or date parsing
 * happens at decode time.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinOrder {
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("item_id")
    public long itemId;
    @Expose
    @SerializedName("item_type")
    public int itemType;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("item_name")
    public String itemName;
    @Expose
    @SerializedName("order_id")
    public String orderId;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
}
