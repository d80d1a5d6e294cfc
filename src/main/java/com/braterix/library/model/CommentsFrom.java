/*
 * Gson model for a comment whose replys list holds further CommentsFrom objects, so a thread forms
 * a tree as deep as the JSON nests it.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsFrom {

    @Expose
    @SerializedName("com_id")
    public long comId;

    @Expose
    @SerializedName("msg_sn")
    public long msgSn;

    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("reply_id")
    public long replyId;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    /**
     * This stays null, not empty, when the JSON has no replys key, so any code that walks the tree
     * must check for null.
     */
    @Expose
    @SerializedName("replys")
    public ArrayList<CommentsFrom> replys;

    @Expose
    @SerializedName("praise_count")
    public long praiseCount;
}
