/*
 * Declares the Retrofit endpoints behind the home screen. They cover hot items, market data, the
 * index and recommendations, square user rankings, hot videos, advertising and the Android config.
 * Two form-encoded POSTs follow or unfollow a live by live_id. Each method returns an Observable
 * that makes its request when subscribed.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.AppModel;
import com.braterix.library.model.HomeModel;
import com.braterix.library.model.Market;
import com.braterix.library.model.QrCode;
import com.braterix.library.model.home.HomeHot;
import com.braterix.library.model.home.LiveAttentionFrom;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.SquareUser;
import com.braterix.library.model.videos.Video;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getMarket and getAndroid take no arguments and getAdvertising takes only an index, so none of
 * them sends a token. getAndroid's path carries the fixed query type=android and, unlike the other
 * paths, does not begin with api/.
 */
public interface HomeService {
    /**
     * 获取首页热点
     */
    @GET("api/home/hot")
    Observable<BaseResponse<HomeHot>> getHomeHot(@Query("token") String token);

    /**
     * 直播关注
     */
    @GET("api/live-attention/my")
    Observable<BaseResponse<LiveAttentionFrom>> getLiveMy(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 直播关注
     */
    @GET("api/live-attention/my-all")
    Observable<BaseResponse<LiveAttentionFrom>> getLiveMyAll(@Query("user_id") long user_id, @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 首页行情
     */
    @GET("api/home/market1")
    Observable<BaseResponse<ArrayList<Market>>> getMarket();

    /**
     * 关注直播
     */
    @FormUrlEncoded
    @POST("api/live-attention/attend")
    Observable<BaseResponse<String>> attend(@Field("live_id") long live_id, @Field("token") String token);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("api/live-attention/cancel-attend")
    Observable<BaseResponse<String>> cancelAttend(@Field("live_id") long live_id, @Field("token") String token);

    /**
     * 获取首页数据
     */

    @GET("api/home/new-index")
    Observable<BaseResponse<HomeModel>> getIndex(@Query("page_size") int page_size, @Query("token") String token);


    /**
     * 获取首页推荐数据
     */
    @GET("api/recommend/infos")
    Observable<BaseResponse<ArrayList<TopicMessage>>> getRecommend(@Query("lt_recommend_id") long lt_recommend_id, @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * Fetches the recommendation index as a HomeModel, the same type getIndex returns, sending
     * only the token and no paging.
     */
    @GET("api/recommend/index")
    Observable<BaseResponse<HomeModel>> getRecommendIndex( @Query("token") String token);


    /**
     * 首页广场活跃
     */
    @GET("api/square/active")
    Observable<BaseResponse<ArrayList<SquareUser>>> getSquareActive(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);
    /**
     * 首页广场人气
     */
    @GET("api/square/popularity")
    Observable<BaseResponse<ArrayList<SquareUser>>> getSquarePopularity(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 首页广场推荐
     */
    @GET("api/square/recommend")
    Observable<BaseResponse<ArrayList<SquareUser>>> getSquareRecommend(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * Fetches one advertising entry as a QrCode, chosen by the int index, which is always sent; no
     * token is passed.
     */
    @GET("api/app/advertising")
    Observable<BaseResponse<QrCode>> getAdvertising(@Query("index") int index);

    /**
     * 热门视频
     */
    @GET("api/hot/videos")
    Observable<BaseResponse<ArrayList<Video>>> getHotVideos(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 安卓版本号更新
     */
    @GET("app/config?type=android")
    Observable<BaseResponse<AppModel>> getAndroid();

}
