package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.User;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.TopicMessage;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 关注人/关注话题相关请求
 */

public interface AttentionService {
    /**
     * 添加关注
     *
     * @param item_type 关注项类型
     * @param item_id   关注项ID
     * @param token     token
     * @return
     */
    @FormUrlEncoded
    @POST("api/attention/add")
    Observable<BaseResponse<String>> add(@Field("item_type") int item_type,
                                         @Field("item_id") long item_id,
                                         @Field("token") String token);

    /**
     * 取消关注
     *
     * @param item_type 关注项类型
     * @param item_id   关注项ID
     * @param token     token
     * @return
     */
    @FormUrlEncoded
    @POST("api/attention/cancel")
    Observable<BaseResponse<String>> cancel(@Field("item_type") int item_type,
                                            @Field("item_id") long item_id,
                                            @Field("token") String token);

    /**
     * 获取热门推荐
     */
    @GET("api/home/attention")
    Observable<BaseResponse<HomeAttention>> getHomeAttention(@Query("token") String token);

    /**
     * 搜索关注人
     *
     * @param nickname 昵称
     * @return
     */
    @GET("api/attention/search-users")
    Observable<BaseResponse<ArrayList<User>>> getSearchUsers(@Query("nickname") String nickname,
                                  @Query("token") String token);

    /**
     * 获取关注列表
     *
     * @return
     */
    @GET("api/attention/users")
    Observable<BaseResponse<ArrayList<User>>> getUsers(@Query("token") String token);

    /**
     * 获取我关注的所有的话题动态
     *
     * @param lt_info_id      上页最后一条消息id
     * @param page_size       查询数量
     * @param attention_type  关注类型
     * @param token           token
     * @return
     */
    @GET("api/attention/infos")
    Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(@Query("lt_info_id") long lt_info_id,
                                                               @Query("page_size") int page_size,
                                                               @Query("attention_type") String attention_type,
                                                               @Query("token") String token);

    /**
     * 福利帖标签
     *
     * @return 标签集合
     */
    @GET("api/welfare/tags")
    Observable<BaseResponse<ArrayList<String>>> getWelfareTags();
}
