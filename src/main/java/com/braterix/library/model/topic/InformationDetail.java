/*
 * The detail view of one message: the message itself, plus separate comment, forward and praise
 * totals and reward data, all read from JSON by Gson.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.user.RewardUser;

/**
 * 资讯详情实体
 */
public class InformationDetail {

    @Expose
    @SerializedName("info")
    public TopicMessage info;

    @Expose
    @SerializedName("comment_count")
    public long commentCount;

    @Expose
    @SerializedName("forward_count")
    public long forwardCount;

    @Expose
    @SerializedName("praise_count")
    public long praiseCount;

    @Expose
    @SerializedName("reward")
    public RewardUser reward;
}
