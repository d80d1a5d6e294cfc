package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.books.BookDetail;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.model.books.BookType;
import com.braterix.library.model.books.HotBookFrom;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 书籍
 */

public interface BookService {
    /**
     * 获取商品集合
     *
     * @param type_name    分类名
     * @param lt_book_id    最后一个id
     * @param page          页码
     * @param page_size     每页数量
     * @return
     */
    @GET("api/book/all")
    Observable<BaseResponse<BookFrom>> getBookAll(@Query("type_name") String type_name,
                                                  @Query("lt_book_id") long lt_book_id,
                                                  @Query("page") int page,
                                                  @Query("page_size") int page_size);

    /**
     * 获取商品集合
     *
     * @param type_id       分类id
     * @param lt_book_id    最后一个id
     * @param page          页码
     * @param page_size     每页数量
     * @return
     */
    @GET("api/book/all")
    Observable<BaseResponse<BookFrom>> getBookAll(@Query("type_id") int type_id,
                                                  @Query("lt_book_id") long lt_book_id,
                                                  @Query("page") int page,
                                                  @Query("page_size") int page_size);

    /**
     * 获取分类集合
     *
     * @return 分类集合
     */
    @GET("api/book/navigation")
    Observable<BaseResponse<ArrayList<BookType>>> getBookMenu();

    /**
     * 获取热门商品集合
     *
     * @param page      页码
     * @param page_size 每页数量
     * @return
     */
    @GET("api/book/hot")
    Observable<BaseResponse<BookFrom>> getHotAll(@Query("lt_book_id") long lt_book_id,
                                                 @Query("page") int page,
                                                 @Query("page_size") int page_size);

    /**
     * 获取推荐集合
     *
     * @return 推荐集合
     */
    @GET("api/hot/college")
    Observable<BaseResponse<HotBookFrom>> getHotBook();

    /**
     * 获取商品详情
     *
     * @param book_id 书籍id
     * @param token   token
     * @return 商品详情
     */
    @GET("api/book/detail")
    Observable<BaseResponse<BookDetail>> getDetail(@Query("book_id") long book_id, @Query("token") String token);

    /**
     * 收藏商品
     *
     * @param id    主键id
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("api/book/collection")
    Observable<BaseResponse<String>> collection(@Field("id") long id, @Field("token") String token);

    /**
     * 取消收藏
     *
     * @param id    主键id
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("api/book/cancel-collection")
    Observable<BaseResponse<String>> cancelCollection(@Field("id") long id, @Field("token") String token);

    /**
     * 点赞
     *
     * @param id    主键id
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("api/book/praise")
    Observable<BaseResponse<String>> praise(@Field("id") long id, @Field("token") String token);

    /**
     * 取消点赞
     *
     * @param id    主键id
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("api/book/cancel-praise")
    Observable<BaseResponse<String>> cancelPraise(@Field("id") long id, @Field("token") String token);

    /**
     * 评论。
     *
     * @param id        主键id
     * @param content   评论内容
     * @param parent_id 父级评论id
     * @param token     token
     * @return
     */
    @FormUrlEncoded
    @POST("api/book/add-comment")
    Observable<BaseResponse<Comment>> addComment(@Field("id") int id,
                                                 @Field("content") String content,
                                                 @Field("parent_id") int parent_id,
                                                 @Field("token") String token);
    //支付
    @FormUrlEncoded
    @POST("api/book/buy")
    Observable<BaseResponse<String>>pay(@Field("book_id") long book_id,@Field("token") String token);

    /**
     * 获取商品评论集合
     *
     * @param id            主键id
     * @param page          页码
     * @param page_size     查询数量
     * @param lt_comment_id 上页最后一条id
     * @param token         token
     * @return
     */
    @GET("api/book/comments")
    Observable<BaseResponse<CommentsFrom>> getComments(@Query("id") long id,
                                                       @Query("page") int page,
                                                       @Query("page_size") int page_size,
                                                       @Query("lt_comment_id") long lt_comment_id,
                                                       @Query("token") String token);
}
