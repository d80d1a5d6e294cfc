/*
 * Holds one daily check-in record read from JSON: for each of three kinds of item it keeps a total
 * count, a giftable count and an earned value, plus an overall total. Every number is a long, so a
 * key missing from the response leaves 0.
 */
package com.braterix.library.model.duty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attendance {

    @Expose
    @SerializedName("duty_day")//签到时间
    public long dutyDay;

    @Expose
    @SerializedName("ad_count")     //广告总量
    public long adCount;
    @Expose
    @SerializedName("ad_lack_count")    //可赠送广告量
    public long adLackCount;
    @Expose
    @SerializedName("ad_value")      //广告收益
    public long adValue;

    @Expose
    @SerializedName("v_count") //问答总数
    public long vCount;
    @Expose
    @SerializedName("v_lack_count")//可赠送问答量
    public long vLackCount;
    @Expose
    @SerializedName("v_value")   //问答收益
    public long vValue;

    @Expose
    @SerializedName("x_count")    //动态总数
    public long xCount;
    @Expose
    @SerializedName("x_lack_count") //可赠送动态量
    public long xLackCount;
    @Expose
    @SerializedName("x_value")      //动态收益
    public long xValue;
    @Expose
    @SerializedName("total_value")    //总收益
    public long totalValue;

    public int type;   //0表示  广告   1表示 问答   2表示 动态

}
