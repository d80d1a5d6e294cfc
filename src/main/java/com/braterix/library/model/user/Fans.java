/*
 * Gson-mapped entry for one follower in FansFrom: the follower's id, avatar, nickname, follower
 * count and an int flag telling whether the viewer follows them.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean 具体的粉丝信息
 */

public class Fans {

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
    @SerializedName("fans_count")
    public long fansCount;  //分析师粉丝个数

    @Expose
    @SerializedName("is_attention")
    public int isAttention; //是否关注

}
