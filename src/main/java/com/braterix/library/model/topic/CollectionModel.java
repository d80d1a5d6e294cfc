/*
 * Holds a total count together with the list of TopicMessage entries returned in one response.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 粮草Model
 */
public class CollectionModel {

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("infos")
    public ArrayList<TopicMessage> infos;
}
