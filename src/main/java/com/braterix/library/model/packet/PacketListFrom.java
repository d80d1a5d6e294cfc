/*
 * A JSON-mapped summary of red packets, with a total amount and count plus one
 * RedPacketFrom.GrabUser for each packet entry.
 */
package com.braterix.library.model.packet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PacketListFrom {
	@Expose
	@SerializedName("total_amount")
	public double totalAmount;
	@Expose
	@SerializedName("total_count")
	public int totalCount;
	@Expose
	@SerializedName("packets")
	public ArrayList<RedPacketFrom.GrabUser> packets;
}
