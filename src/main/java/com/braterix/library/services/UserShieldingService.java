/*
 * Retrofit calls for a per-user shield list. add and delete post a target user_id with the session
 * token, getData pages through ShieldUser records, and getAll returns the shielded ids as a list
 * of Long.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.user.ShieldUser;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserShieldingService
{
    @FormUrlEncoded
    @POST("api/user/add-shield")
    Observable<BaseResponse<String>> add(@Field("user_id")long userId,@Field("token")String token);

    @FormUrlEncoded
    @POST("api/user/delete-shield")
    Observable<BaseResponse<String>> delete(@Field("user_id")long userId,@Field("token")String token);

    @GET("api/user/get-shield")
    Observable<BaseResponse<ArrayList<ShieldUser>>> getData(@Query("page")int page,
                                                            @Query("page_size")int pageSize,
                                                            @Query("token")String token);

    /**
     * Takes no paging parameters and yields only ids, not the full ShieldUser records that getData
     * returns.
     */
    @GET("api/user/shield")
    Observable<BaseResponse<ArrayList<Long>>> getAll(@Query("token")String token);


}
