/*
 * Maps one entry with ids, tags, counters, flags, a Welfare payload and a list of images.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.Welfare;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;

public class WelfareModel {
    @Expose
    @SerializedName("sn")
    public long sn;

    @Expose
    @SerializedName("item_type")
    public int itemType;//消息分类：1-调研纪要

    @Expose
    @SerializedName("brief")
    public String brief;//内容简述

    @Expose
    @SerializedName("tags")
    public ArrayList<String> tags;//标签数组，如行业等

    @Expose
    @SerializedName("user_id")
    public long userId;//用户ID

    @Expose
    @SerializedName("target_id")
    public int targetId;//目标ID

    /**
     * Unlike EssenceModel, the flags here stay raw ints with no Flag adapter, so a JSON true in
     * is_praise or is_collection makes Gson throw.
     */
    @Expose
    @SerializedName("is_praise")
    public int isPraise;//1是已点赞，0是未点赞

    /**
     * The counts and createdAt are boxed Longs. An absent or null key leaves null, not 0, so
     * unboxing one without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("praise_count")
    public Long praiseCount;//点赞数

    @Expose
    @SerializedName("collection_count")
    public Long collectionCount;//收藏数

    @Expose
    @SerializedName("comment_count")
    public Long commentCount;//评论数

    @Expose
    @SerializedName("created_at")
    public Long createdAt;

    @Expose
    @SerializedName("is_collection")
    public int isCollection;

    @Expose
    @SerializedName("data")
    public Welfare data;//内容属性弹性不固定， 显示参照item_type分类

    @Expose
    @SerializedName("imgs")
    public ArrayList<ImageModel> imgs;
}
