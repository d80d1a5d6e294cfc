/*
 * Holds one prize entry parsed by Gson from JSON, with each field bound to the snake_case key
 * named in its annotation.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Awards {
    @SerializedName("item_name")
    @Expose
    public String itemName;
    @SerializedName("item_type")
    @Expose
    public int itemType;
    @SerializedName("amount")
    @Expose
    public long amount;
    @SerializedName("award_id")
    @Expose
    public long awardId;  //奖品ID
}
