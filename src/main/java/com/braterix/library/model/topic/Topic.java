/*
 * A summary record of one topic read from JSON by Gson. Every field is exposed, so there is no
 * app-side state here.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐话题
 */
public class Topic {

    @Expose
    @SerializedName("topic_id")
    public long topicId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("topic_img")
    public String topicImg;

    /**
     * The counts are longs, so large totals fit.
     */
    @Expose
    @SerializedName("attention_count")
    public long attentionCount;

    @Expose
    @SerializedName("info_count")
    public long infoCount;
}
