package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pairs a topic id with its title, as listed in a message's topics.
 */
public class TopicTitle {

    @Expose
    @SerializedName("topic_id")
    public long topicId;

    @Expose
    @SerializedName("title")
    public String title;
}
