/*
 * A JSON-mapped page of order records, with the in and out counts held as strings rather than
 * numbers.
 */
package com.braterix.library.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderFrom {
	@Expose
	@SerializedName("in_count")
	public String inCount;
	@Expose
	@SerializedName("out_count")
	public String outCount;
	@Expose
	@SerializedName("messages")
	public ArrayList<OrderInfo> messages;
}
