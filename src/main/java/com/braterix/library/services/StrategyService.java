/*
 * Declares the Retrofit endpoints for investment strategies: listing and paging strategies,
 * reading one with its comments, comment, collection and praise actions, strategy packages, access
 * checks, product and price data, pay types, purchases and welfare details. Reads are GET requests
 * whose arguments go into the query string, and every state-changing call is a form-encoded POST
 * whose arguments become body fields. Each method returns an RxJava Observable of BaseResponse, so
 * the request only runs once something subscribes. The user token travels as an ordinary parameter
 * on each call rather than in a header.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsDetail;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.StrategyModel;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.live.WelfareDetail;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.ServiceInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several names are overloaded onto one path, and each overload sends a different subset of
 * parameters: getAll with or without live_id, getPackageList with or without package_type,
 * getAuthority and getProductInfo with or without live_id, and buy with or without coupon_id.
 * getNewAll pages by min_sn instead of page. Retrofit leaves a null String argument out of the
 * request but always sends int and long values, so passing 0 sends 0 rather than omitting the
 * field. In packageBuy, coupon_id comes before seller_id, the reverse of buy, and because both are
 * long the compiler will not flag swapped arguments.
 */
public interface StrategyService {
    /**
     * 查询投资策略--客户端
     */
    @GET("api/message/get-strategys")
    Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getAll(
            @Query("type") int type,@Query("teacher_id") long teacherId,@Query("page") int page, @Query("page_size") int pageSize,@Query("token") String token, @Query("data_json") int data_json);

    /**
     * 直播时，查询投资策略--客户端
     */
    @GET("api/message/get-strategys")
    Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getAll(
            @Query("live_id") String liveId,@Query("type") int type, @Query("teacher_id") long teacherId, @Query("page") int page, @Query("page_size") int pageSize, @Query("token") String token,@Query("data_json") int  data_json);


    /**
     * 按 min_sn 查询投资策略--客户端
     */
    @GET("api/message/get-strategys")
    Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getNewAll(
            @Query("live_id") String live_id,@Query("type") int type, @Query("teacher_id") long teacher_id, @Query("min_sn") long min_sn, @Query("page_size") int page_size, @Query("token") String token,@Query("data_json") int  data_json);

    /**
     * 获取投资策略--客户端
     */
    @GET("api/message/find-strategy")
    Observable<BaseResponse<StrategyModel>> get(
            @Query("sn") long sn, @Query("page") int page, @Query("page_size") int pageSize, @Query("token") String token);

    /**
     * 获取策略收藏--客户端
     */
    @GET("api/collection/strategys")
    Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getCollectionAll(
            @Query("page") int page, @Query("page_size") int pageSize, @Query("token") String token);

    /**
     * 评论详情--客户端
     */
    @GET("api/message/find-comment")
    Observable<BaseResponse<CommentsDetail>> getComment(@Query("id") long id, @Query("page") int page, @Query("page_size") int pageSize, @Query("token") String token);

    /**
     * 直播详情-点赞列表
     */
    @GET("api/strategy/all-praise")
    Observable<BaseResponse<ModelFrom<Praise>>> getPraise(
            @Query("sn") long sn, @Query("page") int page, @Query("page_size") int pageSize, @Query("token") String token);

    /**
     * 策略评论追加
     */
    @FormUrlEncoded
    @POST("api/message/add-comment")
    Observable<BaseResponse<Comments>> addComment(@Field("content") String content, @Field("sn") long sn, @Field("token") String token, @Field("reply_id") long reply_id);

    /**
     * 策略评论删除-找高分
     */
    @FormUrlEncoded
    @POST("api/strategy/delete-comment")
    Observable<BaseResponse<String>> deleteComment(@Field("comment_id") long comment_id, @Field("token") String token);

    /**
     * 策略收藏添加
     */
    @FormUrlEncoded
    @POST("api/message/add-collection")
    Observable<BaseResponse<String>> addCollection(@Field("target_sn") long targetSn,
                                                   @Field("token") String token);
    /**
     * 策略收藏取消
     */
    @FormUrlEncoded
    @POST("api/message/cancel-collection")
    Observable<BaseResponse<String>> cancelCollection(@Field("target_sn") long targetSn,
                                                      @Field("token") String token);

    /**
     * 策略点赞添加
     */
    @FormUrlEncoded
    @POST("api/message/add-praise")
    Observable<BaseResponse<String>> addPraise(@Field("target_sn") long targetSn,
                                               @Field("token") String token);

    /**
     * 策略点赞取消
     */
    @FormUrlEncoded
    @POST("api/message/cancel-praise")
    Observable<BaseResponse<String>> cancelPraise(@Field("target_sn") long targetSn,
                                                  @Field("token") String token);

    /**
     * 策略组合列表(侧边栏)（找高分）
     */
    @GET("api/package/list")
    Observable<BaseResponse<ArrayList<Combination>>> getPackageList(@Query("package_type") int packageType,
                                                                    @Query("token") String token);

    /**
     * 策略组合列表(侧边栏)（找高分）
     */
    @GET("api/package/list")
    Observable<BaseResponse<ArrayList<Combination>>> getPackageList(@Query("token") String token);

    /**
     * 是否有权查看策略组合（找高分）
     */
    @GET("api/strategy/authority")
    Observable<BaseResponse<Boolean>> getAuthority(@Query("live_id") long liveId,
                                                   @Query("token") String token);

    /**
     * 是否有权查看策略组合（找高分）
     */
    @GET("api/strategy/authority")
    Observable<BaseResponse<Boolean>> getAuthority(@Query("token") String token);

    /**
     * 获取产品信息（找高分）
     */
    @GET("api/strategy/product-info")
    Observable<BaseResponse<ProductInfo>> getProductInfo(@Query("live_id") long liveId,
                                                         @Query("token") String token);

    /**
     * 获取产品信息（找高分）
     */
    @GET("api/strategy/product-info")
    Observable<BaseResponse<ProductInfo>> getProductInfo(@Query("token") String token);

    /**
     * 获取产品价格信息（找高分）
     */
    @GET("api/strategy/product-price")
    Observable<BaseResponse<ArrayList<Product>>> getProductPrice(@Query("live_id") long liveId,
                                                                 @Query("token") String token);

    /**
     * 获取我的产品信息（找高分，侧边栏）
     */
    @GET("api/strategy/my")
    Observable<BaseResponse<ServiceInfo>> getMyProductInfo(@Query("token") String token);

    /**
     * 获取策略或单个策略详情支付类型
     */
    @GET("api/strategy/pay-type")
    Observable<BaseResponse<StrategyCoupon>> getPayType(@Query("strategy_id") long strategyId,
                                                        @Query("token") String token);

    /**
     * 获取策略组合支付类型
     */
    @GET("api/package/pay-type")
    Observable<BaseResponse<StrategyCoupon>> getPackagePayType(@Query("package_id") long packageId,
                                                               @Query("token") String token);

    /**
     * 购买单个策略支付
     */
    @FormUrlEncoded
    @POST("api/strategy/buy")
    Observable<BaseResponse<String>> buy(@Field("strategy_id") long strategyId,
                                         @Field("seller_id") long sellerId,
                                         @Field("coupon_id") long couponId,
                                         @Field("token") String token);

    /**
     * 购买单个策略支付
     */
    @FormUrlEncoded
    @POST("api/strategy/buy")
    Observable<BaseResponse<String>> buy(@Field("strategy_id") long strategyId,
                                         @Field("seller_id") long sellerId,
                                         @Field("token") String token);

    /**
     * 购买策略组合支付
     */
    @FormUrlEncoded
    @POST("api/package/buy")
    Observable<BaseResponse<String>> packageBuy(@Field("package_id") long packageId,
                                                @Field("coupon_id") long couponId,
                                                @Field("seller_id") long sellerId,
                                                @Field("token") String token);

    /**
     *  获取福利详情
     */
    @GET("api/welfare/detail")
    Observable<BaseResponse<WelfareDetail>> getWelfareDetail(@Query("sn") long sn,
                                                             @Query("page") int page,
                                                             @Query("page_size") int pageSize,
                                                             @Query("token") String token);

}
