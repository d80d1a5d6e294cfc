/*
 * Holds one topic entry read from JSON by Gson. Alongside the topic's own fields, it carries user,
 * follow and message fields in the same flat record.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话题详细
 */
public class TopicModel {

    @Expose
    @SerializedName("topic_id")
    public long topicId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("topic_img")
    public String topicImg;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    /**
     * Both timestamps are ints, so a JSON number outside the int range fails parsing. TopicMessage
     * keeps its time as a long.
     */
    @Expose
    @SerializedName("created_at")
    public int createdAt;

    @Expose
    @SerializedName("is_attention")
    public int isAttention;

    @Expose
    @SerializedName("attention_count")
    public long attentionCount;

    @Expose
    @SerializedName("info_created")
    public int infoCreated;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("remarks")
    public String remarks;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("info_title")
    public String infoTitle;

    @Expose
    @SerializedName("brief")
    public String brief;
}
