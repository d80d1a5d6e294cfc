/*
 * Maps a record with notice, user, target and item ids, a target type and name, an int created_at,
 * and a nested Message holding sender details and content. getMsgUser parses a JSON string, and
 * toJsonString on either level writes the object back with a plain Gson.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgUser {

    @Expose
    @SerializedName("notice_id")
    public long noticeId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("target_id")
    public long targetId;

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("target_type")
    public int targetType;

    @Expose
    @SerializedName("target_name")
    public String targetName;

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("data")
    public Message data;

    /**
     * Has no null check of its own. Gson returns null for null input, and a JsonSyntaxException
     * also gives null.
     */
    public static MsgUser getMsgUser(String jsonData) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgUser.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A plain Gson omits null fields and writes the nested data in full.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public class Message{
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

        public String toJsonString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
