/*
 * Declares Retrofit endpoints for reference books: newest and previous issues, detail, content,
 * comments, the wallet and the user's purchases. It also declares posts to add or delete a
 * comment, buy, check a purchase and appraise. Paged lists take page, page_size and a String lt_
 * cursor that null leaves out. reference_id is the key for detail, content, comments, buy, hasBuy
 * and appraise.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.internal.BookContent;
import com.braterix.library.model.internal.NewFrom;
import com.braterix.library.model.internal.OrderReferenceFrom;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.internal.ReferenceFrom;
import com.braterix.library.model.user.Wallet;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * detail is the only call here that sends no token; content asks for the same reference_id with
 * one.
 */
public interface ReferenceService {
    //最新的参考书
    @GET("api/reference/newest")
    Observable<BaseResponse<NewFrom>> newest(@Query("token") String token);

    //往期参考书列表
    @GET("api/reference/previous")
    Observable<BaseResponse<ReferenceFrom>> previous(@Query("page") int page,
                                                     @Query("page_size") int page_size,
                                                     @Query("lt_reference_id") String lt_reference_id,
                                                     @Query("token") String token);

    //参考书详情
    @GET("api/reference/detail")
    Observable<BaseResponse<Reference>> detail(@Query("reference_id") long reference_id);

    //知识点
    @GET("api/reference/content")
    Observable<BaseResponse<BookContent>> content(@Query("reference_id") long reference_id,
                                                  @Query("token") String token);
    //评论列表
    @GET("api/reference/comments")
    Observable<BaseResponse<CommentsFrom>> getComments(@Query("reference_id") long reference_id,
                                                       @Query("page") int page,
                                                       @Query("page_size") int pageSize,
                                                       @Query("lt_comment_id") String lt_comment_id,
                                                       @Query("token") String token);


    /**
     * Reads api/user/wallet, outside the reference path, with only a token.
     */
    @GET("api/user/wallet")
    Observable<BaseResponse<Wallet>> wallet(@Query("token") String token);

    //我的参考书
    @GET("api/reference/my")
    Observable<BaseResponse<OrderReferenceFrom>> my(@Query("page") int page,
                                                    @Query("page_size") int page_size,
                                                    @Query("lt_order_id") String lt_order_id,
                                                    @Query("token") String token);


    /**
     * parent_id is a long, so it is always posted, 0 included. The reply is a single Comment from
     * the cjg model package, while getComments pages a circle CommentsFrom.
     */
    @FormUrlEncoded
    @POST("api/reference/add-comment")
    Observable<BaseResponse<Comment>> addComment(@Field("reference_id") long reference_id,
                                                 @Field("content") String content,
                                                 @Field("parent_id") long parent_id,
                                                 @Field("token") String token);

    /**
     * Deletes by comment_id and token only.
     */
    @FormUrlEncoded
    @POST("api/reference/del-comment")
    Observable<BaseResponse<String>> delComment(@Field("comment_id") long comment_id,
                                                 @Field("token") String token);


    /**
     * buy and hasBuy post the same two fields on different paths, and both return a String body.
     */
    @FormUrlEncoded
    @POST("api/reference/buy")
    Observable<BaseResponse<String>> buy(@Field("reference_id") long reference_id,
                                         @Field("token") String token);

    @FormUrlEncoded
    @POST("api/reference/has-buy")
    Observable<BaseResponse<String>> hasBuy(@Field("reference_id") long reference_id,
                                         @Field("token") String token);

    /**
     * status is an int posted with reference_id and token.
     */
    @FormUrlEncoded
    @POST("api/reference/appraise")
    Observable<BaseResponse<String>> appraise(@Field("reference_id") long reference_id,
                                              @Field("status") int status,
                                              @Field("token") String token);
}
