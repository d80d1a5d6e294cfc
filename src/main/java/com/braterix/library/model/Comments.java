/*
 * Gson model for a single comment: the author's display data, the text, a creation time kept as a
 * String and a praise count, plus the user it replies to.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comments {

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
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("praise_count")
    public long praiseCount;

    /**
     * reply_user_id and reply_nickname name the user being answered; if the keys are absent, the
     * long starts at 0 and the String at null.
     */
    @Expose
    @SerializedName("reply_user_id")
    public long replyUserId;

    @Expose
    @SerializedName("reply_nickname")
    public String replyNickname;
}
