/*
 * Records one forward of an item, read from JSON by Gson: who forwarded it, the item it points to,
 * and its forward, comment and praise counters.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 转发
 */
public class ForwardModel {

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("item_type")
    public int itemType;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("forward_count")
    public long forwardCount;

    @Expose
    @SerializedName("comment_count")
    public long commentCount;

    @Expose
    @SerializedName("praise_count")
    public long praiseCount;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    /**
     * Creation time is a long here, while TopicDetail keeps it as a string and TopicModel as an
     * int.
     */
    @Expose
    @SerializedName("created_at")
    public long createdAt;

    @Expose
    @SerializedName("brief")
    public String brief;

    @Expose
    @SerializedName("info_id")
    public long infoId;
}
