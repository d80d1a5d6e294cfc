package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one topic type's name and id.
 */
public class TopicType {

    @Expose
    @SerializedName("type_name")
    public String typeName;

    /**
     * The field name differs from the key: topicId is filled from type_id.
     */
    @Expose
    @SerializedName("type_id")
    public long topicId;
}
