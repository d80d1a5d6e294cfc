/*
 * A list of TopicModel entries with a total count, which is an int here while CollectionModel uses
 * a long.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 话题
 */
public class TopicListModel {

    @Expose
    @SerializedName("total_count")
    public int totalCount;

    @Expose
    @SerializedName("topics")
    public ArrayList<TopicModel> topics;
}
