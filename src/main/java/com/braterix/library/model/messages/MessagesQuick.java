/*
 * Maps a flat message record whose data is always a Quick, so unlike Messages it parses into a
 * fully typed object in one step. getMessages turns a JSON string into this record or null, and
 * getItemType hands type to a multi-item list adapter.
 */
package com.braterix.library.model.messages;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;

/**
 * log:快报
 */
public class MessagesQuick implements MultiItemEntity {
    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("sn")
    public long sn;

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("cmd")
    public String cmd;//言论，追击

    @Expose
    @SerializedName("many")
    public int many;

    @Expose
    @SerializedName("less")
    public int less;

    @Expose
    @SerializedName("fall_count")
    public long fallCount;

    @Expose
    @SerializedName("rise_count")
    public long riseCount;

    @Expose
    @SerializedName("client_type")
    public int clientType;//客户端终端类型 1 ios   2 android   3pc   4h5

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("collection_id")
    public long collectionId;

    @Expose
    @SerializedName("created_at")
    public String createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("user_id")
    public long userId;//String 发送者	Y

    /**
     * Stays a String even when a number arrives. A bare 18 is accepted and kept as the text "18".
     */
    @Expose
    @SerializedName("target")
    public String target;// "target\":18,   操作类型，目标为对象时代表对象id，每点击一次+1

    @Expose
    @SerializedName("target_id")
    public long targetId;//Integer 目标id	Y			对象ID，知识库为partner_id,直播为live_id

    /**
     * Typed as Quick, so Gson parses the nested object fully instead of into a generic map.
     */
    @Expose
    @SerializedName("data")
    public Quick data;

    @Expose
    @SerializedName("news_type_id")
    public int newsTypeId;

    @Expose
    @SerializedName("is_trend")
    public int isTrend;

    @Expose
    @SerializedName("imgs")
    public ArrayList<ImageModel> imgs;

    /**
     * Null input returns null without calling Gson. Malformed JSON, or a value that does not fit
     * its field such as 1.5 for many, is caught and also gives null.
     */
    public static MessagesQuick getMessages(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MessagesQuick.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public int getItemType() {
        return type;
    }
}
