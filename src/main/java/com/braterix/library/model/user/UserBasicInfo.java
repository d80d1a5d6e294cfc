/*
 * Gson target for a user's basic profile: identity, avatar, contact details, sex and introduction,
 * plus the real-name flag and the analyst level.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean 用户基本信息
 */

public class UserBasicInfo {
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
    @SerializedName("real_auth")
    public int realAuth; //判断是否实名认证,1表示认证完成

    /**
     * Sex is an int code; its values are not defined in this class.
     */
    @Expose
    @SerializedName("sex")
    public int sex;

    @Expose
    @SerializedName("introduction")
    public String introduction; //简介

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("level")
    public int level;    // 分析师等级 0 资讯家，1初级，2中级，3高级

}
