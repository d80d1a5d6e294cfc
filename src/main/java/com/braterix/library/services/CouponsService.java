/*
 * Declares Retrofit GET endpoints for the user's coupons, coupons close to expiry, and the coupon
 * activities tied to one item.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.coupon.CouponActivity;
import com.braterix.library.model.coupon.CouponFrom;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponsService {

    @GET("api/coupon/my")
    Observable<BaseResponse<CouponFrom>> getMy(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);

    /**
     * Unpaged: the activities for one item, chosen by item_id and item_type, come back as a single
     * ArrayList rather than a paged CouponFrom.
     */
    @GET("api/coupon/activities")
    Observable<BaseResponse<ArrayList<CouponActivity>>> getActivities(@Query("item_id") long item_id,@Query("item_type") int item_type, @Query("token") String token);

    @GET("api/coupon/will-expire")
    Observable<BaseResponse<CouponFrom>> getWillExpire(@Query("page") int page, @Query("page_size") int page_size, @Query("token") String token);
}
