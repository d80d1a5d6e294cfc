/*
 * Gson-mapped profile of a user shown on the square. It combines identity fields, level and
 * introduction with counts of published items and followers, and an int flag telling whether the
 * viewer follows them.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean 蛋蛋广场用户
 */

public class SquareUser    {

    @Expose
    @SerializedName("user_id")
    public long userId;    //用户ID

    @Expose
    @SerializedName("head_img")
    public String headImg;  //头像地址

    @Expose
    @SerializedName("level")
    public int level;   //用户等级

    @Expose
    @SerializedName("nickname")
    public String nickname; //昵称

    @Expose
    @SerializedName("introduction")
    public String introduction; //简介

    @Expose
    @SerializedName("info_count")
    public long infoCount;  //资讯个数

    @Expose
    @SerializedName("fans_count")
    public long fansCount;  //粉丝个数

    @Expose
    @SerializedName("is_attention")
    public int isAttention; //是否关注

}
