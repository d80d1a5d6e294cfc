/*
 * Gson target for an ordinary member's service summary: user id, strategy expiry, course and
 * treasure totals, wallet balance as a double, and points.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean  普通会员的服务信息
 */

public class ServiceInfo {


    @Expose
    @SerializedName("user_id")
    public long userId; //用户ID


    @Expose
    @SerializedName("strategy_end_date")
    public String strategyEndDate;  //当前策略过期时间

    /**
     * Kept as strings, unlike the long totals in ServiceDetails.
     */
    @Expose
    @SerializedName("course_count")
    public String courseCount;  //课程总价

    @Expose
    @SerializedName("treasure_count")
    public String treasureCount;    //宝典总价

    @Expose
    @SerializedName("coin")
    public double coin; //钱包余额

    @Expose
    @SerializedName("score")
    public long score; //积分
}
