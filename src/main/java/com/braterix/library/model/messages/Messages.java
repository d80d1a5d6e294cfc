/*
 * Wraps a message in common routing fields plus a data payload of type T, with type also serving
 * as the list item type. getMessages parses raw JSON without knowing T, toJsonString writes the
 * object back, and getItemType feeds a multi-item list adapter.
 */
package com.braterix.library.model.messages;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:消息
 */
public class Messages<T> implements MultiItemEntity {

    @Expose
    @SerializedName("type")
    public int type; //消息类型

    @Expose
    @SerializedName("sn")
    public long sn;

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("cmd")
    public String cmd;//操作命令类型，和type同义

    @Expose
    @SerializedName("client_type")
    public int clientType;//客户端终端类型 1 ios   2 android   3pc   4h5

    @Expose
    @SerializedName("status")
    public int status;


    @Expose
    @SerializedName("created_at")
    public String createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("user_id")
    public long userId;//String 发送者	Y

    @Expose
    @SerializedName("target")
    public String target;// * 操作类型，目标为对象时代表secode, * 为题时代表拒绝理由

    @Expose
    @SerializedName("target_id")
    public long targetId;//Integer 目标id	Y			对象ID，知识库为partner_id,直播为live_id

    @Expose
    @SerializedName("appraise_type")
    public int appraiseType;//k线点赞传状态，1上涨，2下跌，0不传
    @Expose
    @SerializedName("data")
    public T data;

    @Expose
    @SerializedName("fall_count")
    public long fallCount;

    @Expose
    @SerializedName("rise_count")
    public long riseCount;

    @Expose
    @SerializedName("collection_id")
    public long collectionId;

    /**
     * Parses through the raw Messages class, so data is untyped. Gson builds a map for a JSON
     * object, a Double for a number such as 5, a String, or a list. Null input or a
     * JsonSyntaxException gives null.
     */
    public static Messages<Object> getMessages(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, Messages.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJsonString() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Returns the raw type value, so a multi-item list adapter picks each row's layout from it.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
