/*
 * Holds one course as decoded by Gson from JSON: its name, teacher, price, HTML introduction, sale
 * status, and the int dates that mark the stop of sales, the start, the end and creation.
 * CourseDetail carries one of these next to a User and a teams list.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 课程model
 */
public class Course {
    @Expose
    @SerializedName("course_name")
    public String courseName; //直播课程名字
    @Expose
    @SerializedName("live_id")
    public long liveId;
    @Expose
    @SerializedName("lesson_count")
    public long lessonCount;
    @Expose
    @SerializedName("course_id")
    public long courseId;
    @Expose
    @SerializedName("price")
    public double price;  //课程价格
    @Expose
    @SerializedName("introduce")
    public String introduce; //介绍(后台返回的是HTML）
    @Expose
    @SerializedName("status")
    public int status; //0 未开始销售 1 正常销售 2 可报名己经截止销售 3 直播、 4 直播结束，录播中，5 直播、回放结束
    @Expose
    @SerializedName("user_id")
    public long userId; //老师Id
    @Expose
    @SerializedName("nickname")
    public String nickname; //老师昵称
    @Expose
    @SerializedName("head_img")
    public String headImg; //老师头像
    /**
     * The order id arrives as a string, unlike the numeric course, live and user ids, so compare
     * it as text.
     */
    @Expose
    @SerializedName("order_id")
    public String orderId;
    @Expose
    @SerializedName("stop_sell_date")
    public int stopSellDate;
    @Expose
    @SerializedName("end_date")
    public int endDate;
    @Expose
    @SerializedName("start_date")
    public int startDate;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
}
