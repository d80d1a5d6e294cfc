package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.special.Special;
import com.braterix.library.model.special.SpecialFrom;
import com.braterix.library.model.special.SpecialInfoFrom;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 专栏相关接口
 */

public interface SpecialService {

    /**
     * 热门专栏列表
     */
    @GET("api/hot/special")
    Observable<BaseResponse<ArrayList<Special>>> getHotSpecial(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 订阅列表(所有,我订阅的,我创建的)
     */
    @GET("api/special/all")
    Observable<BaseResponse<SpecialFrom>> getAlls(@Query("page") int page, @Query("page_size") int page_size, @Query("type") int type);


    /**
     * 专栏文章列表
     */
    @GET("api/special/articles")
    Observable<BaseResponse<SpecialInfoFrom>> getArticles(@Query("special_id") long special_id
            , @Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * 关注专栏
     */
    @GET("api/special/attend")
    Observable<BaseResponse<String>> attend(@Query("column_id") long column_id,
                                            @Query("token") String token);

    /**
     * 取消关注专栏
     */
    @GET("api/special/cancel-attend")
    Observable<BaseResponse<String>> cancelAttend(@Query("column_id") long column_id,
                                                  @Query("token") String token);
}
