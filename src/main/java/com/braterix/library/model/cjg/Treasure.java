/*
 * Holds one treasure listing decoded by Gson from JSON: the seller, title and introduction, price,
 * sale and service dates, stop-loss and stop-profit levels, and counters such as sell_count and
 * un_look_count. TreasureDetail carries one of these as its treasure field.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Treasure {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("treasure_id")
    public long treasureId;
    @Expose
    @SerializedName("sell_count")
    public long sellCount;
    @Expose
    @SerializedName("introduce")
    public String introduce;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("service_date")
    public int serviceDate;
    /**
     * Held as a float, so a price keeps only float precision; format it for display rather than
     * testing it for exact equality.
     */
    @Expose
    @SerializedName("price")
    public float price;
    @Expose
    @SerializedName("stop_sell_date")
    public int stopSellDate;
    /**
     * Unlike created_at, which is an int, updated_at arrives as a string, so the two cannot be
     * compared without parsing.
     */
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;
    @Expose
    @SerializedName("un_look_count")
    public long unLookCount;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
    /**
     * Stop-loss and stop-profit are kept as the strings sent, so parse them before any numeric
     * use.
     */
    @Expose
    @SerializedName("stop_loss")
    public String stopLoss;
    @Expose
    @SerializedName("promotion_id")
    public long promotionId;
    @Expose
    @SerializedName("attention_point")
    public String attentionPoint;
    @Expose
    @SerializedName("currency_name")
    public String currencyName;
    @Expose
    @SerializedName("stop_profit")
    public String stopProfit;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("order_id")
    public String orderId;
}
