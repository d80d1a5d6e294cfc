/*
 * Maps a payload with sender details, content, item ids and type, and an order id. Two unannotated
 * fields, openStatus and openMoney, sit beside the parsed data.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:红包
 */
public class MsgPacket {
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("content")
    public String content;//String 消息内容	Y

    @Expose
    @SerializedName("item_name")
    public String itemName;

    @Expose
    @SerializedName("item_id")
    public long itemId;//红包id

    @Expose
    @SerializedName("item_type")
    public int itemType;//`item_type\":\"1\" 优惠券红包;2余额红包",

    @Expose
    @SerializedName("order_id")
    public String orderId;//订单号

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    /**
     * Gson creates the object through its no-argument constructor, so openStatus starts at -1 and
     * keeps it after parsing unless the JSON has an openStatus key. -1 lies outside the listed
     * states 0 to 2.
     */
    public int openStatus = -1;//0正在开,1已开,2.抢光...
    public double openMoney;//左右浮动，自己想增加的需求

    public static MsgPacket getMsgPacket(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgPacket.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
