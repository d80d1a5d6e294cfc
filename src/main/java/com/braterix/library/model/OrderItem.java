/*
 * Gson model for an order line: the user, order and item ids, the item type, price, pay type,
 * creation time, target id and item name.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {

    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("order_id")
    public String orderId;
    @Expose
    @SerializedName("item_id")
    public long itemId;
    @Expose
    @SerializedName("item_type")
    public int itemType;
    /**
     * price is kept as a String, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("pay_type")
    public int payType;
    /**
     * This field keeps the snake_case name created_at, unlike the camelCase fields beside it.
     */
    @Expose
    @SerializedName("created_at")
    public String created_at;
    @Expose
    @SerializedName("target_id")
    public long targetId;
    @Expose
    @SerializedName("item_name")
    public String itemName;


}
