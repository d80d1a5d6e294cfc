/*
 * Bundles one treasure detail response: the Treasure, its creating User, the comments with their
 * comment_count, and the content entries.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.User;

import java.util.ArrayList;

public class TreasureDetail {
    @Expose
    @SerializedName("treasure")
    public Treasure treasure;//发布内容
    @Expose
    @SerializedName("user")
    public User user;//创建用户
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> Comments;//评论列表
    @Expose
    @SerializedName("comment_count")
    public long commentCount;//评论总数
    @Expose
    @SerializedName("contents")
    public ArrayList<Content> Contents;//内容列表


}
