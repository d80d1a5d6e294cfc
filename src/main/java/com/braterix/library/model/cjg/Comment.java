/*
 * Holds one comment as Gson decodes it from JSON, with each field bound to the snake_case key
 * named in its @SerializedName. A key missing from the JSON leaves its field at the Java default:
 * null for strings and lists, 0 for numbers.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;

public class Comment {
    /**
     * Kept as a String, unlike the numeric counts below, so it must be parsed before any
     * arithmetic.
     */
    @Expose
    @SerializedName("reply_count")
    public String replyCount;//回复总数
    @Expose
    @SerializedName("nickname")
    public String nickname;//昵称
    @Expose
    @SerializedName("praise_count")
    public long praiseCount;//点赞数
    @Expose
    @SerializedName("imgs")
    public ArrayList<ImageModel> imgs;//图片组 <!--数组：图片对象-->
    @Expose
    @SerializedName("comment_id")
    public long commentId;//评论id <!--整形：评论对象的id-->
    @Expose
    @SerializedName("content")
    public String content;//评论内容
    @Expose
    @SerializedName("head_img")
    public String headImg;//头像 <!--字符串：图片-->
    @Expose
    @SerializedName("level")
    public int level;
    @Expose
    @SerializedName("parent_id")
    public long parentId;//父评论id
    @Expose
    @SerializedName("created_at")
    public int createdAt;//日期 <!--整形：时间戳-->
    @Expose
    @SerializedName("user_id")
    public long userId;//用户id 
    @Expose
    @SerializedName("is_collection")
    public int isCollection;// <!--整形：收藏状态-->
    @Expose
    @SerializedName("item_id")
    public long itemId;// <!--整形：itemid-->
    @Expose
    @SerializedName("is_praise")
    public int isPraise;// <!--整形：是否点赞（1是 0否）-->
    @Expose
    @SerializedName("forward_count")
    public long forwardCount;// <!--整形：转发次数-->
    /**
     * The tree is recursive: each child is itself a Comment with its own children list, and that
     * list may be null at any depth.
     */
    @Expose
    @SerializedName("children")
    public ArrayList<Comment> children;//<!--数组：子评论列表-->

}
