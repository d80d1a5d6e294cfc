/*
 * Gson model for one praise record: the target and user ids, the user's nickname and avatar, and a
 * creation time read as an int.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Praise {

    @Expose
    @SerializedName("target_id")
    public long targetId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("created_at")
    public int createdAt;

}
