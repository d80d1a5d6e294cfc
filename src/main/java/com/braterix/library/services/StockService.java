/*
 * Declares the Retrofit endpoints for exchange markets, assets and candle data under the v2 paths.
 * Each call is a GET whose arguments become URL query parameters, and Retrofit builds the
 * implementation when this interface is passed to Retrofit.create.
 */
package com.braterix.library.services;

import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Candles;
import com.braterix.library.model.stock.Market;
import com.braterix.library.model.stock.StockData;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Responses here are wrapped in StockData rather than BaseResponse, and no method takes a token.
 * In getCandles all six arguments are Strings, so the compiler will not catch two of them swapped;
 * each value is sent under the query name of the parameter it is passed to.
 */
public interface StockService {
    // 获取交易所列表
    @GET("v2/markets")
    Observable<StockData<ArrayList<Market>>> getMarkets(@Query("exchangeId") String exchangeId, @Query("limit") int limit, @Query("offset") int offset);

    // 获取币种列表
    @GET("v2/assets")
    Observable<StockData<ArrayList<Asset>>> getAssets(@Query("ids") String ids);

    // 获取K线
    @GET("v2/candles")
    Observable<StockData<ArrayList<Candles>>> getCandles(@Query("exchange") String exchange, @Query("interval") String interval,
                                                         @Query("baseId") String baseId, @Query("quoteId") String quoteId,
                                                         @Query("start") String start, @Query("end") String end);
}
