/*
 * Declares the Retrofit endpoints for treasures: listing, permission checks, creation, detail and
 * content pages, appending content, deleting comments, pay types, purchase and the earnings list.
 * Reads are GET requests with query parameters and writes are form-encoded POSTs. Each returns an
 * RxJava Observable of BaseResponse that sends its request only when subscribed.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.cjg.TreasureContent;
import com.braterix.library.model.cjg.TreasureDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getAlls is the only call without a token. It, getContents and getMy combine page and page_size
 * with an lt_ value. That value is a long for treasures and contents but a String lt_order_id in
 * getMy, which Retrofit omits when null. The two buy overloads share a path and differ only by
 * coupon_id. In create, the two dates and stop_profit and stop_loss are Strings sent as given, so
 * their format is left to the caller. price and status are ints and are always sent.
 */
public interface TreasureService {

    /**
     * 财富增长宝列表
     */
    @GET("api/treasure/list")
    Observable<BaseResponse<ModelFrom<Treasure>>> getAlls(@Query("page") int page,
                                                                   @Query("page_size") int page_size,
                                                                   @Query("user_id") long user_id,
                                                                   @Query("lt_treasure_id") long lt_treasure_id);
    /**
     *  获取宝贝权限
     */
    @GET("api/treasure/permission")
    Observable<BaseResponse<Treasure>> getPermission(@Query("treasure_id") long treasure_id,
                                                     @Query("token") String token);


    /**
     * 发布宝贝
     */
    @FormUrlEncoded
    @POST("api/treasure/create")
    Observable<BaseResponse<String>> create(@Field("title") String title,
                                            @Field("content") String content,
                                            @Field("service_date") String service_date,
                                            @Field("stop_sell_date") String stop_sell_date,
                                            @Field("price") int price,
                                            @Field("currency_name") String currency_name,
                                            @Field("attention_point") String attention_point,
                                            @Field("stop_profit") String stop_profit,
                                            @Field("stop_loss") String stop_loss,
                                            @Field("introduce") String introduce,
                                            @Field("status") int status,
                                            @Field("token") String token);

    /**
     * 宝贝详情
     */
    @GET("api/treasure/detail")
    Observable<BaseResponse<TreasureDetail>> detail(@Query("treasure_id") long treasure_id,
                                                    @Query("page_size") int page_size,
                                                    @Query("token") String token);

    /**
     * 宝贝内容列表
     */
    @GET("api/treasure/get-contents")
    Observable<BaseResponse<ModelFrom<TreasureContent>>> getContents(@Query("page") int page,
                                                                      @Query("page_size") int page_size,
                                                                      @Query("lt_content_id") long lt_content_id,
                                                                      @Query("token") String token);
    /**
     * 追加宝贝内容
     */
    @FormUrlEncoded
    @POST("api/treasure/append")
    Observable<BaseResponse<String>> append(@Field("treasure_id") long treasure_id,
                                            @Field("content") String content,
                                            @Field("token") String token);
    /**
     * 宝贝评论删除-找高分
     */
    @FormUrlEncoded
    @POST("api/treasure/delete-comment")
    Observable<BaseResponse<String>> deleteComment(@Field("comment_id") long comment_id,
                                                   @Field("token") String token);

    /**
     * 获取宝贝支付类型
     */
    @GET("api/treasure/pay-type")
    Observable<BaseResponse<PayData>> payType(@Query("treasure_id") long treasure_id,
                                              @Query("token") String token);

    /**
     * 购买宝贝
     */
    @FormUrlEncoded
    @POST("api/treasure/buy")
    Observable<BaseResponse<String>> buy(@Field("treasure_id") long treasure_id,
                                         @Field("pay_type") int pay_type,
                                         @Field("coupon_id") long coupon_id,
                                         @Field("token") String token);

    /**
     * 购买宝贝
     */
    @FormUrlEncoded
    @POST("api/treasure/buy")
    Observable<BaseResponse<String>> buy(@Field("treasure_id") long treasure_id,
                                         @Field("pay_type") int pay_type,
                                         @Field("token") String token);

    /**
     * 投资收益列表
     */
    @GET("api/treasure/pays")
    Observable<BaseResponse<ModelFrom<Treasure>>> getMy(@Query("page") int page,
                                                                 @Query("page_size") int page_size,
                                                                 @Query("seller_id") long seller_id,
                                                                 @Query("lt_order_id") String lt_order_id,
                                                                 @Query("token") String token);
}
