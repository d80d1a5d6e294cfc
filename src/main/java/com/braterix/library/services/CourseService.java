/*
 * Declares the Retrofit endpoints for courses. GETs read details, payment types, course lists,
 * bought courses, course items and read permission. Form-encoded POSTs buy, open, create and close
 * a course. Each method returns an Observable that sends its request when subscribed, and where a
 * token is taken the caller supplies it.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.Course;
import com.braterix.library.model.course.CourseDetail;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.model.course.CourseLive;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getAlls and getCourseInfo take no token, so they send no user context. Cursor types differ:
 * lt_course_id is a long and is always sent, while lt_order_id and lt_item_id are Strings that a
 * null leaves out. In create, price is an int. The dates, lesson_count and guest_ids travel as
 * plain Strings, so their formats are fixed by the caller and not checked here.
 */
public interface CourseService {

    /**
     * 获取课程详情
     */
    @GET("api/course/detail")
    Observable<BaseResponse<CourseLive>> detail(@Query("course_id") long course_id, @Query("token") String token);
    /**
     * 支付方式
     */
    @GET("api/course/pay-type")
    Observable<BaseResponse<PayData>> payType(@Query("course_id") long course_id, @Query("token") String token);

    /**
     * 课程列表
     */
    @GET("api/course/list")
    Observable<BaseResponse<ModelFrom<Course>>> getAlls(@Query("page") int page, @Query("page_size") int page_size, @Query("user_id") long user_id, @Query("lt_course_id") long lt_course_id);

    /**
     *  已购课程
     */
    @GET("api/course/pays")
    Observable<BaseResponse<ModelFrom<Course>>> getMy(@Query("page") int page, @Query("page_size") int page_size, @Query("seller_id") long seller_id, @Query("lt_order_id") String lt_order_id, @Query("token") String token);

    /**
     *  课程内容
     */
    @GET("api/course/items")
    Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(@Query("course_id") long course_id, @Query("lt_item_id") String lt_item_id, @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);
    /**
     *  课程基本信息
     */
    @GET("api/course/base-info")
    Observable<BaseResponse<CourseDetail>> getCourseInfo(@Query("course_id") long course_id);

    /**
     *  课程阅读权限
     */
    @GET("api/course/read-permission")
    Observable<BaseResponse<String>> getPermission(@Query("course_id") long course_id, @Query("token") String token);

    /**
     *  购课
     */
    @FormUrlEncoded
    @POST("api/course/buy")
    Observable<BaseResponse<String>> buy(@Field("course_id") long course_id, @Field("pay_type") int pay_type, @Field("token") String token);

    /**
     *  开课
     */
    @FormUrlEncoded
    @POST("api/course/open")
    Observable<BaseResponse<String>> open(@Field("course_id") long course_id,@Field("token") String token);

    /**
     *  创建课程
     */
    @FormUrlEncoded
    @POST("api/course/create")
    Observable<BaseResponse<String>> create(@Field("course_name") String course_name, @Field("guest_ids") String guest_ids, @Field("stop_sell_date") String stop_sell_date, @Field("price") int price, @Field("start_date") String start_date, @Field("end_date") String end_date, @Field("lesson_count") String lesson_count, @Field("introduce") String introduce, @Field("token") String token);

    /**
     *  关闭课程
     */
    @FormUrlEncoded
    @POST("api/course/close")
    Observable<BaseResponse<String>> close(@Field("course_id") long course_id,@Field("token") String token);

}
