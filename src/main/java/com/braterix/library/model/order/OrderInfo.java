/*
 * One order record decoded from JSON: the user id, seller, item, count, type, nickname and timing
 * fields.
 */
package com.braterix.library.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfo {
	@Expose
	@SerializedName("user_id")
	public long userId;
	@Expose
	@SerializedName("seller")
	public String seller;
	/**
	 * The price is held as a string, so any arithmetic needs parsing first.
	 */
	@Expose
	@SerializedName("price") 
	public String price;
	@Expose
	@SerializedName("order_id")
	public String orderId;
	@Expose
	@SerializedName("item_name")
	public String itemName;
	@Expose
	@SerializedName("item_id")
	public String itemId;
	@Expose
	@SerializedName("item_count")
	public long itemCount;
	@Expose
	@SerializedName("item_type")
	public int itemType;
	@Expose
	@SerializedName("effect_date")
	public int effectDate;
	@Expose
	@SerializedName("nickname")
	public String nickname;
	/**
	 * createdAt and effectDate are ints, so they can hold no value above Integer.MAX_VALUE.
	 */
	@Expose
	@SerializedName("created_at")
	public int createdAt;
}
