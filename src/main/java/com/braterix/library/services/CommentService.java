/*
 * Declares the Retrofit endpoints for generic comments and for collecting and praising items. Each
 * target is chosen by an item_type code together with an item_id. Reads are GETs with query
 * parameters and writes are form-encoded POSTs. Every call returns an Observable that sends its
 * request only when subscribed, and the caller passes the token each time.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.comments.CommentDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Overloads share paths and differ only in which parameters they send. Both getAll forms hit
 * api/comment/list: one filters by item_type and item_id, the other by parent_id for the replies
 * under a comment. Here lt_comment_id is a long, so it is always sent, zero included. The longer
 * addComment adds imgs, inform_users and is_forward fields. Its inform_users field takes its value
 * from the inform_user_ids parameter.
 */
public interface CommentService {
    /**
     * 评论详情
     */
    @GET("api/comment/detail")
    Observable<BaseResponse<CommentDetail>> getCommentDetail(@Query("comment_id") long comment_id, @Query("token") String token);

    /**
     * 获取评论
     */
    @GET("api/comment/list")
    Observable<BaseResponse<CommentModel>> getAll(@Query("page") int page, @Query("page_size") int page_size, @Query("item_type") int type, @Query("item_id") long id, @Query("lt_comment_id") long lt_comment_id, @Query("token") String token);

    /**
     * 获取评论回复列表
     */
    @GET("api/comment/list")
    Observable<BaseResponse<CommentModel>> getAll(@Query("page") int page, @Query("page_size") int page_size, @Query("parent_id") long parent_id, @Query("lt_comment_id") long lt_comment_id, @Query("token") String token);


    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseResponse<Comment>> addComment(@Field("item_type") int type, @Field("item_id") long id, @Field("parent_id") long parent_id, @Field("content") String content, @Field("token") String token);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseResponse<Comment>> addComment(@Field("item_type") int type, @Field("item_id") long id, @Field("parent_id") long parent_id, @Field("content") String content, @Field("imgs") String imgs, @Field("inform_users") String inform_user_ids ,@Field("is_forward") int is_forward, @Field("token") String token);

    /**
     * 评论收藏
     */
    @FormUrlEncoded
    @POST("api/collection/add")
    Observable<BaseResponse<String>> addCollection(@Field("item_id") long item_id, @Field("item_type") int item_type, @Field("token") String token);

    /**
     * 评论取消收藏
     */
    @FormUrlEncoded
    @POST("api/collection/cancel")
    Observable<BaseResponse<String>> cancelCollection(@Field("item_id") long item_id, @Field("item_type") int item_type, @Field("token") String token);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("api/praise/add")
    Observable<BaseResponse<String>> addPraise(@Field("item_id") long item_id, @Field("item_type") int item_type, @Field("token") String token);

    /**
     * 评论取消点赞
     */
    @FormUrlEncoded
    @POST("api/praise/cancel")
    Observable<BaseResponse<String>> cancelPraise(@Field("item_id") long item_id, @Field("item_type") int item_type, @Field("token") String token);

    /**
     * 删除
     */
    @FormUrlEncoded
    @POST("api/comment/delete")
    Observable<BaseResponse<String>> delete(@Field("comment_id") long comment_id, @Field("token") String token);
}
