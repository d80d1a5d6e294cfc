/*
 * Maps a score event: head image, nickname and user id, the score, the item it concerns, and an
 * int created_at. Its static parser returns null on null or bad JSON.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:互动
 */
public class MsgIntegral {
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;

    /**
     * Held as an int, so a fractional score such as 2.5 fails the parse and getMsgIntegral returns
     * null.
     */
    @Expose
    @SerializedName("score")
    public int score;

    @Expose
    @SerializedName("item_name")
    public String itemName;

    @Expose
    @SerializedName("item_id")
    public long itemId;//直播ID

    @Expose
    @SerializedName("item_type")
    public int itemType;//类型，1：直播

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    public static MsgIntegral getMsgIntegral(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgIntegral.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
