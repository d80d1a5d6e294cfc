/*
 * Holds one group message as Gson reads it; MsgDetail wraps it with its author and comments.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircleMsg {
    @Expose
    @SerializedName("msg_id")
    public long msgId;
    @Expose
    @SerializedName("group_id")
    public long groupId;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("content")
    public String content;
    /**
     * Gson leaves this list null, not empty, when the imgs key is missing.
     */
    @Expose
    @SerializedName("imgs")
    public ArrayList<String> imgs;
    @Expose
    @SerializedName("top")
    public int top;
    @Expose
    @SerializedName("praise")
    public long praise;
    @Expose
    @SerializedName("share")
    public long share;
    @Expose
    @SerializedName("comment")
    public long comment;
    /**
     * created_at is a String here, unlike the int timestamps of Group and Book.
     */
    @Expose
    @SerializedName("created_at")
    public String createdAt;
}
