/*
 * Gson target for the service details of a privileged account. It holds the display text, the
 * current strategy activity as a nested StrategyDetail, and the strategy teachers as
 * StrategyTeacher entries. It also holds the course, treasure and best-price totals.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.strategy.StrategyTeacher;

import java.util.ArrayList;

/**
 * JavaBean  服务明细特权账户信息
 */

public class ServiceDetails {
    @Expose
    @SerializedName("activities")
    public String activities;   //服务明细特权账户上文案

    @Expose
    @SerializedName("strategy")
    public StrategyDetail strategy;  //策略活动

    @Expose
    @SerializedName("users")
    public ArrayList<StrategyTeacher> users;    //策略老师

    /**
     * These totals are longs here, while ServiceInfo carries course_count and treasure_count as
     * strings, so values moved between the two classes need conversion.
     */
    @Expose
    @SerializedName("course_count")
    public long courseCount; //课程总价

    @Expose
    @SerializedName("best_price")
    public long bestPrice;  //最优价格

    @Expose
    @SerializedName("treasure_count")
    public long treasureCount;      //宝典总价

    /**
     * Filled from the nested strategy JSON object; remainDay, startDate and endDate are all read
     * as longs.
     */
    public class StrategyDetail {  //策略具体类型
        @Expose
        @SerializedName("title")
        public String title;    //标题

        @Expose
        @SerializedName("remain_day")
        public long remainDay;  //剩余天数

        @Expose
        @SerializedName("start_date")
        public long startDate;

        @Expose
        @SerializedName("end_date")
        public long endDate;
    }

}
