package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.BuyAsk;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 问卷
 */

public interface BuyAskService {

    /*
       获取问卷列表
     */
    @GET("api/buy-ask/list")
    Observable<BaseResponse<ArrayList<BuyAsk>>> getBuyAskList();

    /**
     * 申请权限
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("api/buy-ask/verify")
    Observable<BaseResponse<String>> verifyBuyAsk(@Field("data") String data);
}
