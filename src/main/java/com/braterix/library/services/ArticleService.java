package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.article.ArticleDetail;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 文章
 */

public interface ArticleService {
    /**
     * 获取文章集合
     *
     * @param page      当前页码
     * @param page_size 查询数量
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getArticleAll(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 按是否收费获取文章集合
     *
     * @param is_teacher        是否为讲师
     * @param free              是否收费
     * @param page
     * @param pageSize
     * @param token
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getCostArticleAll(@Query("free") int free,
                                                             @Query("is_teacher") Boolean is_teacher,
                                                             @Query("page") int page,
                                                             @Query("page_size") int page_size,
                                                             @Query("token") String token);

    /**
     * 获取文章集合
     *
     * @param lt_article_id     上页最后一条文章id
     * @param page_size
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getArticles(@Query("lt_article_id") long lt_article_id,
                                                       @Query("page_size") int page_size);

    /**
     * 获取文章集合
     *
     * @param type_name 模块名
     * @param page      当前页码
     * @param page_size 查询数量
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getArticleAll(@Query("type_name") String type_name,
                                                         @Query("page") int page,
                                                         @Query("page_size") int page_size);


    /**
     * 获取文章集合
     *
     * @param title     文章标题
     * @param page      当前页码
     * @param page_size 查询数量
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getSearchAll(@Query("title") String title,
                                                        @Query("page") int page,
                                                        @Query("page_size") int page_size);


    /**
     * 获取文章信息
     *
     * @param aid   文章id
     * @param token token
     * @return
     */
    @GET("api/article/info")
    Observable<BaseResponse<ArticleDetail>> getOne(@Query("article_id") long aid, @Query("token") String token);

    /**
     * 评论。
     *
     * @param article_id 文章id
     * @param content    评论内容
     * @param parent_id  父级评论id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/add-comment")
    Observable<BaseResponse<Comment>> addComment(@Field("article_id") long article_id,
                                                 @Field("content") String content,
                                                 @Field("parent_id") long parent_id,
                                                 @Field("token") String token);

    /**
     * 删除评论
     *
     * @param comment_id 评论id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/del-comment")
    Observable<BaseResponse<String>> delComment(@Field("comment_id") long comment_id,
                                                @Field("token") String token);

    /**
     * 收藏文章
     *
     * @param article_id 文章id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/collection")
    Observable<BaseResponse<String>> addCollection(@Field("article_id") long article_id,
                                                   @Field("token") String token);

    /**
     * 取消收藏
     *
     * @param article_id 文章id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/cancel-collection")
    Observable<BaseResponse<String>> cancelCollection(@Field("article_id") long article_id,
                                                      @Field("token") String token);

    /**
     * 点赞
     *
     * @param article_id 文章id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/praise")
    Observable<BaseResponse<String>> addPraise(@Field("article_id") long article_id,
                                               @Field("token") String token);

    /**
     * 购买文章
     *
     * @param article_id 文章id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/buy")
    Observable<BaseResponse<String>> buy(@Field("article_id") long article_id,
                                         @Field("token") String token);

    /**
     * 取消点赞
     *
     * @param article_id 文章id
     * @param token      token
     * @return
     */
    @FormUrlEncoded
    @POST("api/article/cancel-praise")
    Observable<BaseResponse<String>> cancelPraise(@Field("article_id") long article_id,
                                                  @Field("token") String token);


    /**
     * 获取文章评论集合
     *
     * @param article_id    文章id
     * @param page          页码
     * @param page_size     查询数量
     * @param lt_comment_id 上页最后一条id
     * @param token         token
     * @return
     */
    @GET("api/article/comments")
    Observable<BaseResponse<CommentsFrom>> getComments(@Query("article_id") long article_id,
                                                       @Query("page") int page,
                                                       @Query("page_size") int page_size,
                                                       @Query("lt_comment_id") String lt_comment_id,
                                                       @Query("token") String token);

    /**
     * 获取我的文章集合
     *
     * @param page      当前页码
     * @param page_size 查询数量
     * @param token     token
     * @return
     */
    @GET("api/collection/articles")
    Observable<BaseResponse<ArticleModel>> getMyArticle(@Query("page") int page,
                                                        @Query("page_size") int page_size,
                                                        @Query("token") String token);

    /**
     * 获取我的付费文章集合
     *
     * @param page          当前页码
     * @param page_size     查询数量
     * @param lt_order_id   上页最后一条订单id
     * @param token         token
     * @return
     */
    @GET("api/article/my")
    Observable<BaseResponse<ArticleModel>> getCostArticleMy(@Query("page") int page,
                                                            @Query("page_size") int page_size,
                                                            @Query("lt_order_id") String lt_order_id,
                                                            @Query("token") String token);

    /**
     * 获取文章集合
     *
     * @param type      文章分类
     * @param page      当前页码
     * @param page_size 查询数量
     * @return
     */
    @GET("api/article/all")
    Observable<BaseResponse<ArticleModel>> getArticleAll(@Query("type") int type,
                                                         @Query("is_teacher") Boolean is_teacher,
                                                         @Query("tag") String tag,
                                                         @Query("page") int page,
                                                         @Query("page_size") int page_size);

}
