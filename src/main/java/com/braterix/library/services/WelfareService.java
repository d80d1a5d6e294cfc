/*
 * Retrofit calls for welfare messages: two GET listings and sendWelfare. The listings return
 * WelfareFrom directly, not wrapped in BaseResponse, so the converter maps the whole response body
 * onto it. findWelfare adds an lt_sn cursor that Retrofit omits when null.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.live.WelfareFrom;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WelfareService {

    @GET("api/collection/welfares")
    Observable<WelfareFrom> getCollectionWelfare(@Query("page") int page, @Query("page_size") int page_size, @Query("token")
            String token);

    @GET("api/message/find-welfare")
    Observable<WelfareFrom> findWelfare(@Query("page") int page, @Query("page_size") int page_size,
                                        @Query("lt_sn") String lt_sn, @Query("token") String token);

    /**
     * Uses GET, so tags and content are URL-encoded into the query string.
     */
    @GET("api/message/send-welfare")
    Observable<BaseResponse<String>> sendWelfare(@Query("item_type") int item_type, @Query("tags") String tags,
                                                 @Query("content") String content,
                                                 @Query("token") String token);
}
