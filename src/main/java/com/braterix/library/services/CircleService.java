/*
 * Declares the Retrofit endpoints for the group feature. It covers listing groups and their posts,
 * reading post details, comments and praises, and changing follow, praise, collect, pin, mute and
 * manager state. Reads are GET calls whose arguments become query parameters. Writes are
 * form-encoded POSTs whose arguments become form fields. Each method returns an RxJava Observable
 * wrapping a BaseResponse, so the request is sent only when a caller subscribes. The caller passes
 * the token on each call that takes one; the interface holds no session state.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.Guest;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.circle.AttentionFrom;
import com.braterix.library.model.circle.CircleDetail;
import com.braterix.library.model.circle.CircleFrom;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.circle.GroupFrom;
import com.braterix.library.model.circle.GroupMsg;
import com.braterix.library.model.circle.MsgDetail;
import com.braterix.library.model.circle.MyFrom;
import com.braterix.library.model.circle.Operate;
import com.braterix.library.model.circle.Permission;
import com.braterix.library.model.circle.PraiseFrom;
import com.braterix.library.model.circle.RecommendFrom;
import com.braterix.library.model.cjg.Comment;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL it was built with.
 * Paged lists pair page and page_size with a cursor argument such as lt_msg_id. Those cursors are
 * Strings, so passing null leaves the parameter out of the URL, while int and long arguments are
 * always written, zero included. Two list reads, getComments and getPraises, take no token at all.
 * getGroupMessages is overloaded on one path; the shorter form drops group_id, so only user_id and
 * the cursor narrow that request.
 */
public interface CircleService {
    /**
     *我的圈子  get
     */
    @GET("api/group/my")
    Observable<BaseResponse<MyFrom>> getMyGroup(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_attention_id") String lt_attention_id, @Query("token") String token);

    /**
     * Overload of the paged getMyGroup on the same path that sends only the token. The request
     * carries no page, page_size or cursor, so which slice of the list comes back is left to the
     * server. Retrofit accepts this overloading because it reads each method's annotations on its
     * own, and the two forms share nothing beyond the path.
     */
    @GET("api/group/my")
    Observable<BaseResponse<MyFrom>> getMyGroup(@Query("token") String token);

    /**
     * 圈子广场  get
     */
    @GET("api/group/square")
    Observable<BaseResponse<CircleFrom>> getSquare(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 我收藏的圈子  get
     */
    @GET("api/collection/circles")
    Observable<BaseResponse<CircleFrom>> getMySquare(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);


    /**
     * 热门圈子  get
     */
    @GET("api/group/hot-groups")
    Observable<BaseResponse<GroupFrom>> getHotGroups(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     *币币圈子  get
     */
    @GET("api/group/coin-groups")
    Observable<BaseResponse<GroupFrom>> getCoinGroups(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 其他圈子  get
     */
    @GET("api/group/other-groups")
    Observable<BaseResponse<GroupFrom>> getOtherGroups(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 圈子详情  get
     */
    @GET("api/group/detail")
    Observable<BaseResponse<CircleDetail>> detail(@Query("group_id") long group_id, @Query("token") String token);

    /**
     * 精华帖子  get
     */
    @GET("api/group-message/essences")
    Observable<BaseResponse<ModelFrom<GroupMsg>>> getEssences(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 圈子消息  get
     */
    @GET("api/group/messages")
    Observable<BaseResponse<ModelFrom<GroupMsg>>> messages(@Query("page") int page, @Query("page_size") int page_size, @Query("group_id") long group_id,@Query("user_id") long user_id, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 最新帖子  get
     */
    @GET("api/group/recent")
    Observable<BaseResponse<CircleFrom>> recent(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 热门帖子  get
     */
    @GET("api/group/hots")
    Observable<BaseResponse<CircleFrom>> hots(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 我关注的圈子  get
     */
    @GET("api/group/attentions")
    Observable<BaseResponse<AttentionFrom>> attentions(@Query("page") int page, @Query("page_size") int page_size, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 消息操作  get
     */
    @GET("api/group/msg-operate")
    Observable<BaseResponse<Operate>> msgOperate(@Query("msg_id") long msg_id, @Query("token") String token);

    /**
     * 评论列表  get
     */
    @GET("api/group-message/comments")
    Observable<BaseResponse<CommentsFrom>> getComments(@Query("msg_id") long msg_id, @Query("page") int page, @Query("page_size") int page_size, @Query("lt_comment_id") String lt_comment_id);

    /**
     * 点赞列表  get
     */
    @GET("api/group-message/praises")
    Observable<BaseResponse<PraiseFrom>> getPraises(@Query("page") int page, @Query("page_size") int page_size, @Query("msg_id") long msg_id, @Query("lt_praise_id") String lt_praise_id);

    /**
     * 推荐圈子 热门
     */
    @GET("api/group-attention/hots")
    Observable<BaseResponse<RecommendFrom>> getAttentionHots(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 推荐圈子 最新
     */
    @GET("api/group-attention/recent")
    Observable<BaseResponse<RecommendFrom>> getAttentionRecent(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 用户组分组 热门币币
     */
    @GET("api/group-attention/coin-groups")
    Observable<BaseResponse<GroupFrom>> getHomeCoinGroups(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 用户组分组 我的
     */
    @GET("api/group-attention/my")
    Observable<BaseResponse<GroupFrom>> getHomeMy(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 用户组分组 我的所有
     */
    @GET("api/group-attention/my-all")
    Observable<BaseResponse<GroupFrom>> getHomeMyAll(@Query("user_id") long user_id, @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 用户组分组 我的币币所有
     */
    @GET("api/group-attention/coins-all")
    Observable<BaseResponse<GroupFrom>> getMyCoinGroups(@Query("user_id") long user_id, @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 消息详情
     */
    @GET("api/group/msg-detail")
    Observable<BaseResponse<MsgDetail>> getMsgDetail(@Query("msg_id") long msg_id, @Query("token") String token);

    /**
     *获取禁言列表
     */
    @GET("api/group/get-forbidden")
    Observable<BaseResponse<ArrayList<Guest>>> getForbidden(@Query("group_id") long group_id, @Query("token") String token);

    /**
     *获取管理员列表
     */
    @GET("api/group/get-managers")
    Observable<BaseResponse<ArrayList<Guest>>> getManagers(@Query("group_id") long group_id, @Query("token") String token);

    /**
     * 用户在圈子中的发帖权限
     */
    @GET("api/group/user-permission")
    Observable<BaseResponse<Permission>> userPermission(@Query("group_id") long group_id, @Query("token") String token);

    /**
     * 群组消息 get
     */
    @GET("api/group-message/messages")
    Observable<BaseResponse<ModelFrom<GroupMsg>>> getGroupMessages(@Query("page") int page, @Query("page_size") int page_size, @Query("group_id") long group_id, @Query("user_id") long user_id, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);

    /**
     * 群组消息 get
     */
    @GET("api/group-message/messages")
    Observable<BaseResponse<ModelFrom<GroupMsg>>> getGroupMessages(@Query("page") int page, @Query("page_size") int page_size, @Query("user_id") long user_id, @Query("lt_msg_id") String lt_msg_id, @Query("token") String token);


        /**
         * 关注  post
         */
        @FormUrlEncoded
        @POST("api/group/attend")
        Observable<BaseResponse<String>> attend(@Field("group_id") long group_id, @Field("token") String token);

        /**
         * 取消关注  post
         */
        @FormUrlEncoded
        @POST("api/group/cancel-attend")
        Observable<BaseResponse<String>> cancelAttend(@Field("group_id") long group_id, @Field("token") String token);
        /**
         * 添加评论(相当于回复)  post
         */
        @FormUrlEncoded
        @POST("api/group/add-comment")
        Observable<BaseResponse<Comment>> addComment(@Field("msg_id") long msg_id, @Field("content") String content, @Field("parent_id") long parent_id, @Field("token") String token);
        /**
         * 删除消息 post
         */
        @FormUrlEncoded
        @POST("api/group/del-msg")
        Observable<BaseResponse<String>> delectMsg(@Field("msg_id") long msg_id, @Field("token") String token);
        /**
         * 置顶点帖
         */
        @FormUrlEncoded
        @POST("api/group/set-top")
        Observable<BaseResponse<String>> setTop(@Field("msg_id") long msg_id, @Field("token") String token);

        /**
         * 取消置顶
         */
        @FormUrlEncoded
        @POST("api/group/cancel-top")
        Observable<BaseResponse<String>> cancelTop(@Field("msg_id") long msg_id, @Field("token") String token);

        /**
         * 点赞 post
         */
        @FormUrlEncoded
        @POST("api/group/praise")
        Observable<BaseResponse<String>> addPraise(@Field("msg_id") long msg_id, @Field("token") String token);
        /**
         *取消点赞
         */
        @FormUrlEncoded
        @POST("api/group/cancel-praise")
        Observable<BaseResponse<String>> cancelPraise(@Field("msg_id") long msg_id, @Field("token") String token);
        /**
         * 收藏 post
         */
        @FormUrlEncoded
        @POST("api/group/collect")
        Observable<BaseResponse<String>> collect(@Field("msg_id") long msg_id, @Field("token") String token);
        /**
         * 取消收藏
         */
        @FormUrlEncoded
        @POST("api/group/cancel-collect")
        Observable<BaseResponse<String>> cancelCollect(@Field("msg_id") long msg_id, @Field("token") String token);
        /**
         * 禁言
         */
        @FormUrlEncoded
        @POST("api/group/forbidden")
        Observable<BaseResponse<String>> forbidden(@Field("group_id") long group_id, @Field("user_id") long user_id, @Field("token") String token);
        /**
         * 取消禁言 post
         */
        @FormUrlEncoded
        @POST("api/group/cancel-forbidden")
        Observable<BaseResponse<String>> cancelForbidden(@Field("group_id") long group_id, @Field("user_id") long user_id, @Field("token") String token);
        /**
         * 添加管理 post
         */
        @FormUrlEncoded
        @POST("api/group/add-manager")
        Observable<BaseResponse<String>> addManager(@Field("group_id") long group_id, @Field("manager_id") long manager_id, @Field("token") String token);
        /**
         * 取消管理 post
         */
        @FormUrlEncoded
        @POST("api/group/cancel-manager")
        Observable<BaseResponse<String>> cancelManager(@Field("group_id") long group_id, @Field("manager_id") long manager_id, @Field("token") String token);
        /**
         * 删除评论 post
         */
        @FormUrlEncoded
        @POST("api/group/del-comment")
        Observable<BaseResponse<String>> delComment(@Field("comment_id") long comment_id, @Field("token") String token);

        /**
         * Posts to api/group/apply with the group's label, name, image and introduction as
         * separate form fields. All of them are Strings, so a null argument is left out of the
         * form body rather than sent as an empty value. Nothing here checks that they are present
         * or well formed. The result is only a String payload, so no group id comes back from this
         * call.
         */
        @FormUrlEncoded
        @POST("api/group/apply")
        Observable<BaseResponse<String>> create(@Field("label") String label, @Field("group_name") String group_name, @Field("group_img") String group_img, @Field("introduce") String introduce, @Field("token") String token);

        /**
         * Creates a post in the group given by group_id. The images travel as a single imgs
         * String, so the caller must already have joined them into whatever one-value format the
         * server reads. A null imgs or content drops that field from the body, while group_id,
         * being a long, is always sent.
         */
        @FormUrlEncoded
        @POST("api/group/create-msg")
        Observable<BaseResponse<String>> createMsg(@Field("group_id") long group_id, @Field("content") String content,@Field("imgs") String imgs, @Field("token") String token);

        /**
         * Records a share of the post msg_id. Like most writes in this interface it carries only a
         * String payload, so nothing describing the shared post is returned to the caller.
         */
        @FormUrlEncoded
        @POST("api/group/share")
        Observable<BaseResponse<String>> share(@Field("msg_id") long msg_id, @Field("token") String token);

}
