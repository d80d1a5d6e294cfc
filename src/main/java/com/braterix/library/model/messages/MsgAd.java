/*
 * Maps a payload with sender head image, nickname, level, content, image and an int created_at.
 * Its static parser returns null on null or bad JSON.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:广告
 */
public class MsgAd{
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
    @SerializedName("img")
    public String img;
    /**
     * Held as an int, so a created_at above 2147483647 makes Gson throw and getMsgAd returns null
     * for the whole payload.
     */
    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    public static MsgAd getMsgAd(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgAd.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
