/*
 * Maps a system payload with an item name, id and type code, content and an int created_at. Its
 * static parser returns null on null or bad JSON.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:系统
 */
public class MsgSystem {
    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("item_name")
    public String itemName;

    /**
     * Held as a long while created_at is an int, so a value above 2147483647 parses here but would
     * fail there.
     */
    @Expose
    @SerializedName("item_id")
    public long itemId;//注册时间搓

    @Expose
    @SerializedName("item_type")
    public int itemType;//类型，1:注册

    @Expose
    @SerializedName("content")
    public String content;//String 消息内容	Y

    public static MsgSystem getMsgSystem(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgSystem.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
