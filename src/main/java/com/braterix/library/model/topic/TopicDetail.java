/*
 * Wraps the detail of one topic together with the viewer's follow flag. The topic body sits in the
 * inner Detail class, which Gson fills from the topic key.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 详情
 */
public class TopicDetail {

    @Expose
    @SerializedName("topic")
    public Detail topic;

    /**
     * The follow state is an int flag rather than a boolean, read straight from the JSON number.
     */
    @Expose
    @SerializedName("is_attention")
    public int isAttention;

    /**
     * Holds the topic body; the menu key fills the menus list of strings.
     */
    public class Detail{

        @Expose
        @SerializedName("topic_id")
        public long topicId;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("remarks")
        public String remarks;

        @Expose
        @SerializedName("created_at")
        public String createdAt;

        @Expose
        @SerializedName("attention_count")
        public long attentionCount;

        @Expose
        @SerializedName("info_count")
        public long infoCount;

        @Expose
        @SerializedName("menu")
        public ArrayList<String> menus;

        @Expose
        @SerializedName("topic_img")
        public String topicImg;
    }
}
