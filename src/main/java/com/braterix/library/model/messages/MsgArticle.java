/*
 * Maps a titled payload with sender details and content. A static method parses it and returns
 * null for null or unparseable input.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:研报
 */
public class MsgArticle {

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
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    /**
     * A boxed Long, unlike the int created_at of the other payloads: wide values fit, and an
     * absent key leaves null rather than 0.
     */
    @Expose
    @SerializedName("created_at")
    public Long createdAt;//String 发送时间	Y

    public static MsgArticle getMsgArticle(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgArticle.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
