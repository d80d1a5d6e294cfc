/*
 * Declares Retrofit endpoints for a room's questions: two paged listings of api/questions/alls,
 * the caller's own questions, and a form POST that asks a question. The listings return a
 * ModelFrom of Messages wrapping MsgQuestion.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionService {
    /**
     * Lists by is_reply with paging for one live_id; no token is sent.
     */
    @GET("api/questions/alls")
    Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> alls(@Query("is_reply") int isReply,
                                                                    @Query("page") int page,
                                                                    @Query("page_size") int pageSize,
                                                                    @Query("live_id") long live_id);

    /**
     * Sends the same request with an is_quality int added. Because it is a primitive, this
     * overload always sends it, while the one above never does.
     */
    @GET("api/questions/alls")
    Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> alls(@Query("is_reply") int isReply,
                                                                    @Query("page") int page,
                                                                    @Query("page_size") int pageSize,
                                                                    @Query("live_id") long live_id,
                                                                    @Query("is_quality") int is_quality);
    /**
     * Sends no user id, only page, page_size and token, to api/questions/my.
     */
    @GET("api/questions/my")
    Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getByUserId(@Query("page") int page,
                                                                           @Query("page_size") int pageSize,
                                                                           @Query("token") String token);

    /**
     * Posts to api/live/ask rather than under api/questions. price is an int and users is one
     * String, as in LiveService.sendGift.
     */
    @FormUrlEncoded
    @POST("api/live/ask")
    Observable<BaseResponse<String>> sendAsk( @Field("live_id") long live_id,
                                                            @Field("content") String content,
                                                            @Field("price") int price,
                                                            @Field("users") String users,
                                                            @Field("token") String token);

}
