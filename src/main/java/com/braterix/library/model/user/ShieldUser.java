/*
 * Gson-mapped entry for one user the current user has blocked: id, avatar, nickname, level, and
 * the block time as a string.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean  我的屏蔽用户
 */

public class ShieldUser {
    @Expose
    @SerializedName("user_id")
    public long userId;    //用户ID

    @Expose
    @SerializedName("head_img")
    public String headImg;  //头像地址

    @Expose
        @SerializedName("nickname")
    public String nickname; //昵称

    @Expose
        @SerializedName("level")
    public int level;   //用户等级

    @Expose
        @SerializedName("created_at")
    public String createdAt;    //屏蔽的时间
}
