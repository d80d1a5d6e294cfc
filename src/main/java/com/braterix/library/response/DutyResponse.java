/*
 * Exposes one DutyService query, returning its result passed through the inherited observe.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.duty.Attendance;
import com.braterix.library.services.DutyService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DutyResponse extends ObjectLoader {
    /**
     * Only the token is sent, and the result is a list of Attendance records.
     */
    public Observable<BaseResponse<ArrayList<Attendance>>> getDetail(String token) {
        return observe(getService(DutyService.class).getDetail(token));
    }
}
