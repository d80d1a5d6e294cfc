package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.stock.Coins;
import com.braterix.library.model.stock.DataFrom;
import com.braterix.library.model.stock.Exchange;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.model.stock.OptionalFrom;
import com.braterix.library.model.stock.StockConfig;
import com.braterix.library.model.stock.StockOften;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 极速版API
 */

public interface ApiStockService {

    /**
     * 获取币.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("coin")
    Observable<ArrayList<StockOften>> getCoin(@Field("args") String args);

    /**
     * 获取币。
     * api
     *
     * @return
     */
    @GET("api/market/coins")
    Observable<BaseResponse<DataFrom<Coins>>> getCoins(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 获取交易对。
     * api
     *
     * @return
     */
    @GET("api/market/get-coins")
    Observable<BaseResponse<MarketFrom>> getCoins(@Query("coin_name") String coin_name);

    /**
     * 获取config。
     * api
     *
     * @return
     */
    @GET("api/market/config")
    Observable<BaseResponse<StockConfig>> getConfig();

    /**
     * 交易所。
     * api
     *
     * @return
     */
    @GET("api/market/exchanges")
    Observable<BaseResponse<ArrayList<Exchange>>> getExchanges();

    /**
     * 交易对。
     * api
     *
     * @return
     */
    @GET("api/market/trade-pairs")
    Observable<BaseResponse<MarketFrom>> getTradePairs(@Query("exchange_id") String exchange_id,
                                                       @Query("quote") String quote,
                                                       @Query("page") int page,
                                                       @Query("page_size") int pageSize);

    /**
     * 查询自选中交易对
     *
     * @param token
     * @return
     */
    @GET("api/market/my-optional")
    Observable<BaseResponse<OptionalFrom>> myOptional(@Query("token") String token);

    /**
     * 查询币
     *
     * @return
     */
    @GET("api/market/search-coins")
    Observable<BaseResponse<ArrayList<Optional>>> searchCoins(@Query("coin_name") String coin_name);

    /**
     * 设置自选
     *
     * @param token token
     * @param ids   交易对ids
     * @return
     */
    @FormUrlEncoded
    @POST("api/market/set-optional")
    Observable<BaseResponse<String>> setOptional(@Field("pair_ids") String ids,
                                                 @Field("ranks") String ranks,
                                                 @Field("token") String token);


    /**
     * 添加自选
     *
     * @param token token
     * @param id    交易对id
     * @return
     */
    @FormUrlEncoded
    @POST("api/market/add-optional")
    Observable<BaseResponse<String>> addOptional(@Field("pair_ids") String id, @Field("token") String token);

    /**
     * 删除自选
     *
     * @param ids   交易对ids
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("api/market/del-optional")
    Observable<BaseResponse<String>> deleteOptional(@Field("pair_ids") String ids, @Field("token") String token);


}
