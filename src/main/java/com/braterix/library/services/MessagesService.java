/*
 * Declares Retrofit endpoints for a room's message stream, quick news, comments, praise,
 * collections and single-message lookups, each returning an Observable of BaseResponse. Eight
 * methods share the GET api/message/down-message and differ only in which query keys they add, so
 * the overload chosen picks the filter: an sn, a min_sn with order_by, a start_date/end_date
 * window, a level or a type. Writes are form-encoded POSTs keyed by sn, item_id, target_sn or
 * comment_id. No state is kept between calls.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.LiveVideo;
import com.braterix.library.model.MessagesFrom;
import com.braterix.library.model.QuickModel;
import com.braterix.library.model.circle.PraiseFrom;
import com.braterix.library.model.comments.CommentModel;
import com.braterix.library.model.home.QuickFrom;
import com.braterix.library.model.home.QuickHome;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * This is the narrowest form: live_id, level, paging and token, with no sn, date or order key.
 * Retrofit writes the keys in parameter order, so live_id 3, level 1, page 1 and page_size 20 give
 * down-message?live_id=3&level=1&page=1&page_size=20&token= followed by the token.
 */
public interface MessagesService {
    //获取消息
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("live_id") long live_id,
                                                      @Query("level") int level,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);
    /**
     * Adds sn right after live_id. Both are long, so swapped arguments still compile and send each
     * value under the other key.
     */
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("live_id") long live_id,
                                                      @Query("sn") long sn,
                                                      @Query("level") int level,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);
    /**
     * Like the narrowest form, with start_date placed first. A null start_date is omitted, which
     * makes the request identical to that form.
     */
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("start_date") String start_date,
                                                      @Query("live_id") long live_id,
                                                      @Query("level") int level,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);

    /**
     * Combines start_date and sn. The argument order is start_date, live_id, sn, level, which
     * differs from the sn-only overload.
     */
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("start_date") String start_date,
                                                      @Query("live_id") long live_id,
                                                      @Query("sn") long sn,
                                                      @Query("level") int level,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);

    /**
     * The widest form, with ten parameters. A null order_by, start_date or end_date is left out,
     * but the primitives are always written, so passing sn 0 and min_sn 0 still puts sn=0 and
     * min_sn=0 in the URL.
     */
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("level") int level,
                                                      @Query("min_sn") long min_sn,
                                                      @Query("order_by") String order_by,
                                                      @Query("live_id") long live_id,
                                                      @Query("sn") long sn,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("start_date") String start_date,
                                                      @Query("end_date") String end_date,
                                                      @Query("token") String token);

    /**
     * Uses min_sn and order_by but sends no page key, only page_size. The two overloads after it
     * take live_id and sn as int rather than long and add a String type key; one of them has
     * order_by in front.
     */
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getNewestMessage(@Query("order_by") String order_by,
                                                                @Query("live_id") long live_id,
                                                                @Query("level") int level,
                                                                @Query("min_sn") long min_sn,
                                                                @Query("page_size") int pageSize,
                                                                @Query("token") String token);


    //直播间进来获取消息
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("order_by") String order_by,
                                                      @Query("live_id") int live_id,
                                                      @Query("type") String type,
                                                      @Query("sn") int sn,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("start_date") String start_date,
                                                      @Query("end_date") String end_date,
                                                      @Query("token") String token);
    //直播间进来获取消息
    @GET("api/message/down-message")
    Observable<BaseResponse<MessagesFrom>> getMessage(@Query("live_id") int live_id,
                                                      @Query("type") String type,
                                                      @Query("sn") int sn,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("start_date") String start_date,
                                                      @Query("end_date") String end_date,
                                                      @Query("token") String token);

    /**
     * Three getQuicksAll overloads share api/message/quicks: paging only here, then a date window,
     * then a date window for one int live_id.
     */
    @GET("api/message/quicks")
    Observable<BaseResponse<QuickModel>> getQuicksAll(@Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);

    @GET("api/message/quicks")
    Observable<BaseResponse<QuickModel>> getQuicksAll(@Query("start_date") String start_date,
                                                      @Query("end_date") String end_date,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);

    @GET("api/message/quicks")
    Observable<BaseResponse<QuickModel>> getQuicksAll(@Query("live_id") int live_id,
                                                      @Query("start_date") String start_date,
                                                      @Query("end_date") String end_date,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize,
                                                      @Query("token") String token);

    /**
     * Posts to api/msg-quick/reedit with content and font_color for the sn. font_color is a plain
     * String passed as given, and null drops the field.
     */
    @FormUrlEncoded
    @POST("api/msg-quick/reedit")
    Observable<BaseResponse<String>> reeditQuick(@Field("sn") long sn,
                                                 @Field("content") String content,
                                                 @Field("font_color") String font_color,
                                                 @Field("token") String token);

    /**
     * Only a token is sent; the reply is a QuickHome body.
     */
    @GET("api/news/index")
    Observable<BaseResponse<QuickHome>> getQuicksHome(@Query("token") String token);

    /**
     * The Java parameter type is sent under the key news_type. lt_sn is a String cursor, so null
     * leaves it out, while page and page_size are always sent.
     */
    @GET("api/news/list")
    Observable<BaseResponse<QuickFrom>> getQuicksList(@Query("news_type") String type,
                                                      @Query("lt_sn") String lt_sn,
                                                      @Query("page") int page,
                                                      @Query("page_size") int page_size,
                                                      @Query("token") String token);

    /**
     * item_type is a long and trend_value an int; both are always posted, together with item_id.
     */
    @FormUrlEncoded
    @POST("api/news/trend-add")
    Observable<BaseResponse<String>> appraiseQuick(@Field("item_id") long item_id,
                                                   @Field("item_type") long item_type,
                                                   @Field("trend_value") int trend_value,
                                                   @Field("token") String token);

    //获取评论
    @GET("api/message/comment")
    Observable<BaseResponse<CommentModel>> getComment(@Query("id") long id,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize);

    /**
     * The arguments run content, sn, token, replyId. replyId is a long, so it is always posted, 0
     * included. The reply is a CommentsFrom body, not a String.
     */
    @FormUrlEncoded
    @POST("api/message/add-comment")
    Observable<BaseResponse<CommentsFrom>> addComment(@Field("content") String content,
                                         @Field("sn") long sn,
                                         @Field("token") String token,
                                         @Field("reply_id") long replyId);

    /**
     * Posts target_sn with token; cancelPraise below takes the same pair on
     * api/message/cancel-praise.
     */
    @FormUrlEncoded
    @POST("api/message/add-praise")
    Observable<BaseResponse<String>> addPraise(@Field("target_sn") long target_sn,
                                               @Field("token") String token);

    @FormUrlEncoded
    @POST("api/message/cancel-praise")
    Observable<BaseResponse<String>> cancelPraise(@Field("target_sn") long target_sn,
                                               @Field("token") String token);

    /**
     * Collections add a type int to target_sn, and cancelCollection takes the same two values on
     * its own path.
     */
    @FormUrlEncoded
    @POST("api/message/add-collection")
    Observable<BaseResponse<String>> addCollection(@Field("target_sn") long target_sn,
                                               @Field("type") int type,
                                               @Field("token") String token);

    @FormUrlEncoded
    @POST("api/message/cancel-collection")
    Observable<BaseResponse<String>> cancelCollection(@Field("target_sn") long target_sn,
                                               @Field("type") int type,
                                               @Field("token") String token);

    /**
     * Keyed by comment_id instead of an sn.
     */
    @FormUrlEncoded
    @POST("api/message/delete-comment")
    Observable<BaseResponse<String>> deleteComment(@Field("comment_id") long comment_id,
                                                   @Field("token") String token);

    /**
     * Sends only video_id and no token.
     */
    @GET("api/histroy/get-video")
    Observable<BaseResponse<LiveVideo>> GetVideo(@Query("video_id") long video_id);

    /**
     * Pages praises for one msg_id; no token is sent.
     */
    @GET("api/message/praises")
    Observable<BaseResponse<PraiseFrom>> getPraises(@Query("page") int page,
                                                    @Query("page_size") int pageSize,
                                                    @Query("msg_id") long msg_id);

    /**
     * Returns one EssenceModel wrapping a MsgOpinion for the given sn, not a page.
     */
    @GET("api/message/find-opinion")
    Observable<BaseResponse<EssenceModel<MsgOpinion>>> getOpinion(@Query("sn") long sn,
                                                                  @Query("token") String token);

    /**
     * Sends an sn range from start_sn to end_sn, with a String type, for one live_id and no token.
     * Both bounds are longs and are always present.
     */
    @GET("api/message/unread")
    Observable<BaseResponse<String>> unread(@Query("live_id") long live_id,
                                                    @Query("type") String type,
                                                    @Query("start_sn") long start_sn,
                                                    @Query("end_sn") long end_sn);
}
