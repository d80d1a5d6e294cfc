/*
 * Maps a payload with content, user and ask ids, an id, a price and sender details. The question
 * field holds another MsgQuestion, so one parse can build nested records.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:基础晒单
 */
public class MsgQuestion {
    @Expose
    @SerializedName("content")
    public String content;//String 消息内容	Y

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("ask_user_id")
    public int askUserId;//是否提问

    @Expose
    @SerializedName("sn")
    public String sn;//题目id

    @Expose
    @SerializedName("price")
    public int price;

    /**
     * Unannotated, so a Gson limited to exposed fields ignores it. The plain Gson in getQuestion
     * still binds a key named isShowMenu.
     */
    public int isShowMenu;//是否显示删除

    /**
     * A nested record of the same type. Gson recurses only as deep as the JSON nests and leaves
     * this null when the key is absent.
     */
    @Expose
    @SerializedName("question")
    public MsgQuestion question;

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("level")
    public int level;

    public static MsgQuestion getQuestion(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgQuestion.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
