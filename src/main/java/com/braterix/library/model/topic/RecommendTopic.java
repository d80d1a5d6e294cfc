/*
 * Holds two topic lists from one response: the topics taken part in and the recommended ones. A
 * missing key leaves its list null.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 根据话题内容推荐与话题
 */
public class RecommendTopic {

    @Expose
    @SerializedName("participate")
    public ArrayList<Topic> participate;

    @Expose
    @SerializedName("recommend")
    public ArrayList<Topic> recommend;
}
