/*
 * Declares one Retrofit GET that fetches the token holder's sign-in details as a list of
 * Attendance records, sent on subscribe.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.duty.Attendance;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DutyService {
    /**
     * 签到详情
     */
    @GET("api/duty/detail")
    Observable<BaseResponse<ArrayList<Attendance>>> getDetail(@Query("token") String token);
}
