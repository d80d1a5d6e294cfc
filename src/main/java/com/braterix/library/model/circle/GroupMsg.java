/*
 * Holds one message for lists such as those in AttentionFrom and CircleFrom. Besides message
 * fields like those of CircleMsg, it carries the group's name, level and owner id and the author's
 * nickname and head image.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMsg {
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
    @Expose
    @SerializedName("imgs")
    public ArrayList<String> imgs;
    @Expose
    @SerializedName("level")
    public int level;
    @Expose
    @SerializedName("permission")
    public int permission;
    @Expose
    @SerializedName("praise")
    public long praise;
    @Expose
    @SerializedName("share")
    public long share;
    @Expose
    @SerializedName("comment")
    public long comment;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("group_name")
    public String groupName;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    /**
     * is_collection and is_praise are boxed Boolean, so they are null when the key is absent. An
     * unboxing read such as if (isPraise) then throws NullPointerException.
     */
    @Expose
    @SerializedName("is_collection")
    public Boolean isCollection;
    @Expose
    @SerializedName("is_praise")
    public Boolean isPraise;
    @Expose
    @SerializedName("group_level")
    public int groupLevel;
    @Expose
    @SerializedName("group_user_id")
    public long groupUserId;
}
