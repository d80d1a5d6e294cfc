/*
 * Declares the Retrofit endpoints for topics and the user messages posted in them. These cover
 * topic lists, search, details and types, message lists and details, and the collection, forward
 * and praise lists. They also cover publishing, administrator actions such as recommending,
 * deleting and pinning, and sending welfare. Queries are GET requests with URL parameters, while
 * every write is a form-encoded POST. Each method yields an RxJava Observable of BaseResponse, so
 * nothing is sent until it is subscribed.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.Praises;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.topic.ForwardModel;
import com.braterix.library.model.topic.InformationDetail;
import com.braterix.library.model.topic.RecommendTopic;
import com.braterix.library.model.topic.Topic;
import com.braterix.library.model.topic.TopicDetail;
import com.braterix.library.model.topic.TopicListModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.topic.TopicType;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Two paths are shared by different methods. api/topic/list serves both getAlls, filtered by type,
 * and getSearchAlls, filtered by title. api/info/list serves getInfos and getSearchInfos, where
 * user_id is a long in the first and a String in the second. getType is the only call here without
 * a token. getForwardList and getPraiseList send an lt_ id together with page and page_size. For
 * publish, Retrofit drops null String fields such as imgs or topics from the form, while item_type
 * and privacy are always sent as numbers.
 */
public interface TopicsService {

    /**
     * 话题管理员列表
     */
    @GET("api/topic/get-list")
    Observable<BaseResponse<TopicListModel>> getList(@Query("parent_id") long parentId,
                                                     @Query("page") int page, @Query("page_size") int pageSize,
                                                     @Query("token") String token);

    /**
     * 设置话题推荐(管理员)
     */
    @FormUrlEncoded
    @POST("api/info/recommend")
    Observable<BaseResponse<String>> setRecommend(@Field("info_id") long info_id,
                                                  @Field("token") String token);

    /**
     * 删除用户消息(管理员)
     */
    @FormUrlEncoded
    @POST("api/info/delete")
    Observable<BaseResponse<String>> delete(@Field("info_id") long info_id,
                                            @Field("token") String token);

    /**
     * 置顶用户消息(管理员)
     */
    @FormUrlEncoded
    @POST("api/info/set-top")
    Observable<BaseResponse<String>> setTop(@Field("item_id") long item_id,
                                            @Field("item_type") int item_type,
                                            @Field("target_id") long target_id,
                                            @Field("token") String token);

    /**
     * 用户消息列表
     */
    @GET("api/info/list")
    Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(@Query("topic_id") long topic_id,
                                                               @Query("user_id") long user_id,
                                                               @Query("page") int page,
                                                               @Query("page_size") int page_size,
                                                               @Query("type") String type,
                                                               @Query("token") String token);

    /**
     * 话题列表(热门用户)
     */
    @GET("api/topic/recommend")
    Observable<BaseResponse<RecommendTopic>> getRecommends(@Query("page") int page,
                                                           @Query("page_size") int page_size,
                                                           @Query("token") String token);

    /**
     * 话题类型
     */
    @GET("api/topic/get-type")
    Observable<BaseResponse<ArrayList<TopicType>>> getType();


    /**
     * 发表用户话题消息
     * <p>
     * item_type 发布消息类型(1:话题,2:专栏文章)
     * title 标题
     * content 话题内容
     * privacy 附加文章/专栏文章
     * 可见状态(0打赏可见,1回复可见,2点赞可见,3公开,4个人可见,5部分可见,6专栏可见)
     * imgs 图片参数
     * inform_users 提醒的用户(注意格式)'user1','user2'
     * original_id 原创id（专栏、策略、话题）
     * topics 话题
     * privacy为整形数据
     */
    @FormUrlEncoded
    @POST("api/info/publish")
    Observable<BaseResponse<String>> publish(@Field("item_type") int item_type,
                                             @Field("title") String title,
                                             @Field("content") String content,
                                             @Field("privacy") int privacy,
                                             @Field("imgs") String imgs,
                                             @Field("inform_users") String inform_users,
                                             @Field("original_id") String original_id,
                                             @Field("topics") String topics,
                                             @Field("token") String token);


    /**
     * 话题列表(所有,我关注的,我关注的人,我创建的)
     */
    @GET("api/topic/list")
    Observable<BaseResponse<ArrayList<Topic>>> getAlls(@Query("page") int page,
                                                       @Query("page_size") int page_size,
                                                       @Query("type") String type,
                                                       @Query("token") String token);

    /**
     * 搜索
     */
    @GET("api/topic/list")
    Observable<BaseResponse<ArrayList<Topic>>> getSearchAlls(@Query("title") String title,
                                                             @Query("page") int page,
                                                             @Query("page_size") int page_size,
                                                             @Query("token") String token);

    /**
     * 搜索
     */
    @GET("api/info/list")
    Observable<BaseResponse<ArrayList<TopicMessage>>> getSearchInfos(@Query("title") String title,
                                                                     @Query("user_id") String user_id,
                                                                     @Query("page") int page,
                                                                     @Query("page_size") int page_size,
                                                                     @Query("token") String token);

    /**
     * 话题详情
     */
    @GET("api/topic/detail")
    Observable<BaseResponse<TopicDetail>> topicDetail(@Query("topic_id") long topic_id,
                                                      @Query("token") String token);

    /**
     * 话题内的消息列表
     * type（'inType'内部,'outType'外部）
     */
    @GET("api/topic/info-list")
    Observable<BaseResponse<ArrayList<TopicMessage>>> getTopicInfos(@Query("topic_id") long topic_id,
                                                                    @Query("user_id") long user_id,
                                                                    @Query("page") int page,
                                                                    @Query("page_size") int page_size,
                                                                    @Query("type") String type,
                                                                    @Query("token") String token);

    /**
     * 消息详情
     */
    @GET("api/info/detail")
    Observable<BaseResponse<InformationDetail>> detail(@Query("info_id") long info_id,
                                                       @Query("token") String token);

    /**
     * 收藏列表
     */
    @GET("api/collection/info")
    Observable<BaseResponse<CollectionModel>> getCollectionList(@Query("page") int page,
                                                                @Query("page_size") int page_size,
                                                                @Query("token") String token);

    /**
     * 消息转发列表
     */
    @GET("api/info/forward-list")
    Observable<BaseResponse<ArrayList<ForwardModel>>> getForwardList(@Query("item_id") long item_id,
                                                                     @Query("item_type") int item_type,
                                                                     @Query("lt_info_id") long lt_info_id,
                                                                     @Query("page") int page,
                                                                     @Query("page_size") int page_size,
                                                                     @Query("token") String token);

    /**
     *  点赞列表
     */
    @GET("api/praise/list")
    Observable<BaseResponse<ArrayList<Praises>>> getPraiseList(@Query("item_id") long item_id,
                                                               @Query("item_type") int item_type,
                                                               @Query("lt_praise_id") long lt_praise_id,
                                                               @Query("page") int page,
                                                               @Query("page_size") int page_size,
                                                               @Query("token") String token);

    /**
     * 直播分发福利
     */
    @FormUrlEncoded
    @POST("api/message/send-welfare")
    Observable<BaseResponse<String>> sendWelfare(@Field("content") String content,
                                                 @Field("item_type") int item_type,
                                                 @Field("tags") String tags,
                                                 @Field("token") String token);
}
