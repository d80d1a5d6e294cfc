/*
 * Gson model for a guest's profile, in which every JSON value, including the ids and the level, is
 * kept as a String.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Guest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("live_id")
    public String liveId;

    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("slogan")
    public String slogan;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("level")
    public String level;
    @Expose
    @SerializedName("introduction")
    public String introduction;

    public boolean isCheck;
}
