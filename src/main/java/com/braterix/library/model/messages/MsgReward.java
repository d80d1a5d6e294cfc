/*
 * Maps a reward payload: sender details, content, a price kept as text, an int created_at and the
 * seller. Its static parser returns null on null or bad JSON.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.GiftSeller;

/**
 * log:打赏
 */
public class MsgReward {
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

    /**
     * Kept as a String, so a bare number such as 10.5 is stored as its text and no arithmetic
     * happens here.
     */
    @Expose
    @SerializedName("price")
    public String price;//String 打赏价格	Y

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("seller")
    public GiftSeller seller;

    public static MsgReward getMsgReward(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgReward.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
