/*
 * Retrofit calls for videos: listing, detail, comments, and the praise and collection actions.
 * Each returns an RxJava Observable that sends its request on subscription. The write actions are
 * form-encoded POSTs keyed by a field named id. The reads are GETs with query parameters, and
 * getAlls is the only one without a token.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.videos.VideoDetail;
import com.braterix.library.model.videos.VideoFrom;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoService {

    /**
     * parent_id is a primitive long, so it is always posted, unlike content, which Retrofit drops
     * when null.
     */
    @FormUrlEncoded
    @POST("api/video/add-comment")
    Observable<BaseResponse<Comment>> addComment(@Field("id") long id, @Field("content") String content, @Field("parent_id") long parentId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/video/cancel-collection")
    Observable<BaseResponse<String>> cancelCollection(@Field("id") long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/video/cancel-praise")
    Observable<BaseResponse<String>> cancelPraise(@Field("id") long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/video/collection")
    Observable<BaseResponse<String>> collection(@Field("id") long id, @Field("token") String token);

    @GET("api/video/all")
    Observable<BaseResponse<VideoFrom>> getAlls(@Query("page") int page, @Query("page_size") int pageSize);


    /**
     * Takes both page and lt_comment_id. Because lt_comment_id is a primitive long, it appears in
     * every request, whatever value is passed.
     */
    @GET("api/video/children-comments")
    Observable<BaseResponse<CommentsFrom>> getChildrenComments(@Query("parent_id") long parentId, @Query("page") int page, @Query("page_size") int pageSize, @Query("lt_comment_id") long ltCommentId, @Query("token") String token);

    /**
     * Same paging pair as getChildrenComments, but keyed by the video id instead of parent_id.
     */
    @GET("api/video/comments")
    Observable<BaseResponse<CommentsFrom>> getComments(@Query("id") long id, @Query("page") int page, @Query("page_size") int pageSize, @Query("lt_comment_id") long ltCommentId, @Query("token") String token);

    /**
     * The query name here is video_id, whereas the POST actions send the same value under id.
     */
    @GET("api/video/detail")
    Observable<BaseResponse<VideoDetail>> getDetail(@Query("video_id") long video_id, @Query("token") String token);

    @FormUrlEncoded
    @POST("api/video/praise")
    Observable<BaseResponse<String>> praise(@Field("id") long id, @Field("token") String token);


}
