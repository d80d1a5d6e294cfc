/*
 * Declares Retrofit GET endpoints for invitations: a summary, and paged lists of invited users and
 * of incomes over a date range.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.invite.InviteHome;
import com.braterix.library.model.invite.InviteModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteService {

    @GET("api/invite/index")
    Observable<BaseResponse<InviteHome>> getInvite(@Query("token") String token);


    /**
     * This method and getIncomesList return InviteModel directly, unlike getInvite, so the whole
     * response body maps onto that one type. Null String filters are omitted from the URL, while
     * is_consume, being an int, is always sent.
     */
    @GET("api/invite/list")
    Observable<InviteModel> getInviteList(@Query("page") int page, @Query("page_size") int page_size,@Query("start_date") String start_date, @Query("end_date") String end_date,@Query("lt_invite_user_id") String lt_invite_user_id,@Query("is_consume") int is_consume,  @Query("token") String token);


    @GET("api/invite/incomes")
    Observable<InviteModel> getIncomesList(@Query("page") int page, @Query("page_size") int page_size,@Query("start_date") String start_date, @Query("end_date") String end_date,@Query("lt_income_id") String lt_income_id,@Query("date_type") String date_type,  @Query("token") String token);
}
