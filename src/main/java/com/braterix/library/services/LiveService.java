/*
 * Declares the live-room HTTP API as a Retrofit interface. Retrofit generates the implementation,
 * resolves each relative path against its base URL and returns the reply as an RxJava Observable
 * of BaseResponse; the request is sent when that Observable is subscribed. Reads are GETs whose
 * @Query arguments go into the URL, and writes are form-encoded POSTs whose @Field arguments make
 * up the body. A live_id scopes most calls, while sn values and user ids name the message or user
 * that a write acts on. Most calls also carry a token, and nothing is kept between calls.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.Guest;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.LiveIntroduce;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.model.live.EssenceFrom;
import com.braterix.library.model.live.LiveListFrom;
import com.braterix.library.model.live.RankingModel;
import com.braterix.library.model.live.Video;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.user.ShieldUser;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Java picks an overload at compile time from the argument types, so the signature a caller
 * matches decides which keys are sent. The two getStrategy forms differ only in whether live_id is
 * included. The four-argument sendInteraction, which takes reply_id, posts to api/live/reply
 * instead of api/live/send-interaction. getOpinions and getNewOpinions share one path and differ
 * only in sending max_sn or min_sn. String values such as that sn or lt_item_id are dropped from
 * the URL when null, while int and long values are always written, 0 included.
 */
public interface LiveService {
    //首页
    @GET("api/live/index")
    Observable<BaseResponse<LiveDetail>> getLiveDetail(@Query("live_id") long liveId,
                                                        @Query("token") String token);

    //视频流
    @GET("api/live/video")
    Observable<BaseResponse<Video>> getVideoStream(@Query("live_id") long liveId);

    //课件列表
    @GET("api/live/items")
    Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(@Query("live_id") long liveId,
                                                        @Query("is_videos") int isVideos,
                                                        @Query("page_size") int pageSize,
                                                        @Query("lt_item_id") String ltItemId);

    //直播发言
    @GET("api/live/get-opinions")
    Observable<BaseResponse<EssenceFrom>> getOpinions(@Query("live_id") long liveId,
                                                     @Query("page") int page,
                                                     @Query("page_size") int pageSize,
                                                      @Query("max_sn") String maxSn,
                                                      @Query("essence") int essence,
                                                      @Query("token") String token);
    /*
    * 直播最新的发言
    * */
    @GET("api/live/get-opinions")
    Observable<BaseResponse<EssenceFrom>> getNewOpinions(@Query("live_id") long liveId,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("min_sn") String minSn,
                                                      @Query("essence") int essence,
                                                      @Query("token") String token);

    //获取攻略
    @GET("api/live/get-strategy")
    Observable<BaseResponse<Strategy<Object>>> getStrategy(@Query("live_id") long liveId,
                                                          @Query("sn") long sn,
                                                          @Query("token") String token);
    //获取最新的攻略
    @GET("api/live/get-strategy")
    Observable<BaseResponse<Strategy<Object>>> getStrategy(@Query("sn") long sn,
                                                           @Query("token") String token);

    //更改直播标题
    @FormUrlEncoded
    @POST("api/live/update-title")
    Observable<BaseResponse<String>> updateTitle(@Field("title") String title,
                                                 @Field("cover_img") String cover_img,
                                                 @Field("live_id") long live_id,
                                                 @Field("token") String token);

    //发发言
    @FormUrlEncoded
    @POST("api/live/send-opinion")
    Observable<BaseResponse<Object>> sendOpinion(@Field("live_id") long liveId,
                                                 @Field("content") String content,
                                                 @Field("token") String token);
    //发攻略
    @FormUrlEncoded
    @POST("api/live/send-strategy")
    Observable<BaseResponse<String>> sendStrategy(@Field("content") String content,
                                                  @Field("type") int type,
                                                  @Field("is_push") int is_push,
                                                  @Field("token") String token);


    //回答问题
    @FormUrlEncoded
    @POST("api/live/answer")
    Observable<BaseResponse<String>> sendAnswer(@Field("live_id") long liveId,
                                                @Field("type") int type,
                                                @Field("question_id") long question_id,
                                                @Field("content") String content,
                                                @Field("token") String token);

    //发送互动消息
    @FormUrlEncoded
    @POST("api/live/send-interaction")
    Observable<BaseResponse<Object>> sendInteraction(@Field("live_id") long liveId,
                                                     @Field("content") String content,
                                                     @Field("token") String token);
    //回复互动
    @FormUrlEncoded
    @POST("api/live/reply")
    Observable<BaseResponse<Object>> sendInteraction(@Field("live_id") long liveId,
                                                     @Field("content") String content,
                                                     @Field("reply_id") long reply_id,
                                                     @Field("token") String token);


    //发送广告
    @FormUrlEncoded
    @POST("api/live/send-ad")
    Observable<BaseResponse<String>> sendMsgAd(@Field("live_id") long liveId,
                                               @Field("content") String content,
                                               @Field("token") String token);

    /**
     * Pages through api/live/list by page and page_size. live_id is a primitive long, so it is
     * always in the URL, even when it is 0.
     */
    @GET("api/live/list")
    Observable<BaseResponse<LiveListFrom>> list(@Query("live_id") long live_id,
                                                @Query("page") int page,
                                                @Query("page_size") int pageSize,
                                                @Query("token") String token);

    /**
     * Posts only live_id and token; getDuty below reads a single Teacher back for the same
     * live_id.
     */
    @FormUrlEncoded
    @POST("api/live/duty")
    Observable<BaseResponse<String>> setDuty(@Field("live_id") long live_id,
                                             @Field("token") String token);

    @GET("api/live/get-duty")
    Observable<BaseResponse<Teacher>> getDuty(@Query("live_id") long live_id,
                                                 @Query("token") String token);


    /**
     * Posts a live_id and user_id pair. unForbidden takes the same pair on its own path, and
     * getForbiddens returns the ShieldUser entries from which such ids can be taken.
     */
    @FormUrlEncoded
    @POST("api/live/forbidden")
    Observable<BaseResponse<String>> forbidden(@Field("live_id") long live_id,
                                                    @Field("user_id") long user_id,
                                                    @Field("token") String token);
    /**
     * Sends only live_id, with no token and no paging, and yields the team as one ArrayList of
     * Guest. getTeams below asks teams-info for a LiveIntroduce and sends a token as well.
     */
    @GET("api/live/teams")
    Observable<BaseResponse<ArrayList<Guest>>> getTeamTeachers(@Query("live_id") long live_id);

    @GET("api/live/teams-info")
    Observable<BaseResponse<LiveIntroduce>> getTeams(@Query("live_id") long live_id,
                                                     @Query("token") String token);

    /**
     * Takes no arguments, so every call issues the same request. It is not
     * RankingService.getRanking, which reads api/ranking/awards.
     */
    @GET("api/live/get-ranking")
    Observable<BaseResponse<RankingModel>> getRanking();

    /**
     * nickname is a String query, so null leaves it out. For example, live_id 7, nickname null,
     * page 1 and page_size 20 build get-forbiddens?live_id=7&page=1&page_size=20&token= followed
     * by the token, with parameters in declaration order.
     */
    @GET("api/live/get-forbiddens")
    Observable<BaseResponse<ArrayList<ShieldUser>>> getForbiddens(@Query("live_id") long live_id,
                                                                  @Query("nickname") String nickname,
                                                                  @Query("page") int page,
                                                                  @Query("page_size") int page_size,
                                                                  @Query("token") String token);

    @FormUrlEncoded
    @POST("api/live/un-forbidden")
    Observable<BaseResponse<String>> unForbidden(@Field("live_id") long live_id,
                                              @Field("user_id") long user_id,
                                              @Field("token") String token);

    /**
     * Names the message by sn and token alone, with no live_id, so the sn must identify the
     * message by itself.
     */
    @FormUrlEncoded
    @POST("api/live/delete-msg")
    Observable<BaseResponse<String>> deleteMsg(@Field("sn") long sn,
                                                 @Field("token") String token);

    /**
     * Sets the essence int for one sn in a room; getOpinions sends a query key of the same name.
     */
    @FormUrlEncoded
    @POST("api/live/update-essence")
    Observable<BaseResponse<String>> updateEssence(@Field("live_id") long live_id,
                                             @Field("sn") long sn,
                                             @Field("essence") int essence,
                                             @Field("token") String token);

    /**
     * The path is under api/message rather than api/live, although the method is declared here;
     * only sn and token are posted.
     */
    @FormUrlEncoded
    @POST("api/message/recommend")
    Observable<BaseResponse<String>> recommendMsg(@Field("sn") long sn,
                                               @Field("token") String token);

    /**
     * A GET keyed by sn whose body is an Integer rather than a String.
     */
    @GET("api/welfare/authority")
    Observable<BaseResponse<Integer>> welfareAuthority(@Query("sn") long sn,
                                                    @Query("token") String token);

    /**
     * users is one form field, so the caller must pack any set of recipients into that single
     * String. count and gift_id are primitives and are always posted. getGiftAll below lists the
     * Gift entries whose ids go in gift_id.
     */
    @FormUrlEncoded
    @POST("api/gift/send")
    Observable<BaseResponse<String>> sendGift(@Field("live_id") long live_id,
                                              @Field("gift_id") long gift_id,
                                              @Field("content") String content,
                                              @Field("count") int count,
                                              @Field("users") String users,
                                              @Field("token") String token);

    @GET("api/gift/all")
    Observable<BaseResponse<ArrayList<Gift>>> getGiftAll();

    /**
     * Posts a price as a long, together with the same one-String users field that sendGift uses.
     */
    @FormUrlEncoded
    @POST("api/reward/send")
    Observable<BaseResponse<String>> sendReward(@Field("live_id") long live_id,
                                                @Field("price") long price,
                                                @Field("users") String users,
                                                @Field("token") String token);

    /**
     * Reads api/collection/opinions into the same EssenceFrom type as getOpinions, but sends no
     * live_id, so the request is not limited to one room.
     */
    @GET("api/collection/opinions")
    Observable<BaseResponse<EssenceFrom>> getMyOpinions(@Query("page") int page,
                                                        @Query("page_size") int pageSize,
                                                        @Query("token") String token);

    /**
     * open_factum and token are the only inputs, and both are sent as query values on a GET.
     */
    @GET("api/live/open")
    Observable<BaseResponse<String>> open(@Query("open_factum") int open_factum,
                                          @Query("token") String token);

    /**
     * The path starts with notice/ instead of api/, so it resolves to a different branch of the
     * base URL than every other call here. channel, c and token are passed through as given, and
     * any of them that is null is omitted.
     */
    @GET("notice/ping")
    Observable<BaseResponse<String>> liveSocketPing(@Query("channel") String channel,
                                                    @Query("c") String c,
                                                    @Query("token") String token);
}
