/*
 * Gson target for a personal detail page. It groups a User object, optional Special contributor
 * data, the counts in the nested UserCount, and whether the viewer follows this user.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.User;

/**
 * JavaBean 个人详情信息
 */
public class UserDetails {

    @Expose
    @SerializedName("user")
    public User user;    //用户信息

    @Expose
    @SerializedName("special")
    public Special special; //特约信息Object(需要通过user.level!=0来判断是否有特约信息)

    @Expose
    @SerializedName("count")
    public UserCount userCount; //统计信息

    @Expose
    @SerializedName("is_attend")
    public int isAttend;    //是否关注

    public class UserCount {
        @Expose
        @SerializedName("fans")
        public long fans;   //关注我的粉丝数

        @Expose
        @SerializedName("info")
        public long info;     //个人资讯总数

        @Expose
        @SerializedName("attend")
        public long attend;   //关注

        /**
         * Praise is a string while the other counts are longs, so it must be parsed before any
         * arithmetic.
         */
        @Expose
        @SerializedName("praise")
        public String praise; //获得的赞数

    }
}
