/*
 * Declares Retrofit endpoints for notices: a paged index, per-type lists, system notices, private
 * talk threads, unread counts, marking notices read and sending a talk message. GETs carry their
 * values as query keys, the two POSTs are form-encoded, and every call takes a token.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.notice.NoticeFrom;
import com.braterix.library.model.notice.NoticeUnRead;
import com.braterix.library.model.notice.SystemFrom;
import com.braterix.library.model.notice.Talk;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoticeService {
    @GET("api/notice/index")
    Observable<BaseResponse<NoticeFrom>> getIndex( @Query("page") int page,
                                                    @Query("page_size") int pageSize,
                                                    @Query("token") String token);

    /**
     * type is a String here but an int in read below. lt_notice_id is a long, so it is always
     * sent, 0 included, whereas getTalkList takes it as a String that null omits.
     */
    @GET("api/notice/list")
    Observable<BaseResponse<NoticeFrom>> getList(@Query("type") String type,
                                                   @Query("lt_notice_id") long lt_notice_id,
                                                   @Query("page") int page,
                                                   @Query("page_size") int pageSize,
                                                   @Query("token") String token);

    /**
     * talk_id is a String, as in sendTalk.
     */
    @GET("api/notice/talk-list")
    Observable<BaseResponse<SystemFrom>> getTalkList(@Query("talk_id") String talk_id,
                                               @Query("lt_notice_id") String lt_notice_id,
                                               @Query("page") int page,
                                               @Query("page_size") int pageSize,
                                               @Query("token") String token);

    @GET("api/notice/system")
    Observable<BaseResponse<SystemFrom>> getSystem( @Query("page") int page,
                                                    @Query("page_size") int pageSize,
                                                    @Query("token") String token);

    /**
     * Unread counts come back as an ArrayList of NoticeUnRead, and only a token is sent.
     */
    @GET("api/notice/unread-count")
    Observable<BaseResponse<ArrayList<NoticeUnRead>>> getUnread(@Query("token") String token);


    /**
     * Marks notices read by an int type; the form holds only type and token.
     */
    @FormUrlEncoded
    @POST("api/notice/read")
    Observable<BaseResponse<String>> read( @Field("type") int type,
                                           @Field("token") String token);

    @GET("api/notice/talk-user")
    Observable<BaseResponse<Talk>> getTalkUser( @Query("token") String token);

    /**
     * Posts talk_id and talk_name together with the content; a null String drops its field.
     */
    @FormUrlEncoded
    @POST("api/notice/send-talk")
    Observable<BaseResponse<String>> sendTalk( @Field("talk_id") String talk_id,
                                                            @Field("talk_name") String talk_name,
                                                            @Field("content") String content,
                                                            @Field("token") String token);

}
