/*
 * Gson model for an original item: its content, creation time kept as a String, a long sn, and its
 * author's display data.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Original {

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("sn")
    public long sn;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("level")
    public int level;


}
