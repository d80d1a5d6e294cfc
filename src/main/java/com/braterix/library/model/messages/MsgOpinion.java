/*
 * Maps a comment payload with sender details, content, an int created_at and an essence flag, plus
 * a quote field and a static parser.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:评论消息
 */
public class MsgOpinion {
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
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("essence")
    public int essence;//是否已经收藏

    public String quote;

    public static MsgOpinion getOpinion(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgOpinion.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
