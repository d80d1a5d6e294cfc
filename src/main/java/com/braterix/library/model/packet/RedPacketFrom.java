/*
 * Describes a red packet decoded from JSON. It holds the sender's details and remark, an
 * own_amount value, the packet's item count and amount, and the list of users who grabbed a share.
 */
package com.braterix.library.model.packet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedPacketFrom {
	@Expose
	@SerializedName("own_amount")
	public double ownAmount;
	@Expose
	@SerializedName("user_id")
	public String userId;
	@Expose
	@SerializedName("nickname")
	public String nickname;
	@Expose
	@SerializedName("remark")
	public String remark;
	@Expose
	@SerializedName("head_img")
	public String headImg;
	@Expose
	@SerializedName("grab_users")
	public ArrayList<GrabUser> grabUsers;
	@Expose
	@SerializedName("item_count")
	public int itemCount;
	/**
	 * packet_amount is a string, while own_amount and each grabbed amount are doubles.
	 */
	@Expose
	@SerializedName("packet_amount")
	public String packetAmount;

	/**
	 * One grabbed share, recording who took it, how much, when and under which order.
	 * PacketListFrom reuses it for its packet list.
	 */
	public class GrabUser {
		@Expose
		@SerializedName("user_id")
		public long userId;
		@Expose
		@SerializedName("amount")
		public double amount;
		@Expose
		@SerializedName("nickname")
		public String nickname;
		@Expose
		@SerializedName("head_img")
		public String headImg;
		@Expose
		@SerializedName("created_at")
		public int createdAt;
		@Expose
		@SerializedName("order_id")
		public String orderId;
	}
}
