package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.calculates.Calculate;
import com.braterix.library.model.calculates.CalculateFrom;
import com.braterix.library.model.calculates.ExpensesFrom;
import com.braterix.library.model.calculates.IncomesFrom;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 项目号合
 */

public interface CalculateService {

    /**
     * 获取项目号合列表
     *
     * @param page      页码
     * @param page_size 查询数量
     * @return
     */
    @GET("api/calculate/list")
    Observable<BaseResponse<CalculateFrom>> getList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 获取项目号合单条数据
     *
     * @param calculate_id 项目id
     * @return
     */
    @GET("api/calculate/detail")
    Observable<BaseResponse<Calculate>> detail(@Query("calculate_id") long calculate_id);

    /**
     * 购买
     *
     * @param calculate_id 项目id
     * @param item_count   购买数量
     * @param token        token
     * @return
     */
    @FormUrlEncoded
    @POST("api/calculate/buy")
    Observable<BaseResponse<String>> buy(@Field("calculate_id") long calculate_id,
                                         @Field("item_count") long item_count,
                                         @Field("token") String token);

    /**
     * 获取收益
     *
     * @param page      页码
     * @param page_size 查询数量
     * @param token     token
     * @return
     */
    @GET("api/calculate/my")
    Observable<BaseResponse<IncomesFrom>> my(@Query("page") int page,
                                             @Query("page_size") int page_size,
                                             @Query("token") String token);

    /**
     * 查询项目号合收益
     *
     * @param page         页码
     * @param page_size    每页数量
     * @param lt_income_id 最后一条数据id
     * @param token        token
     * @return
     */
    @GET("api/calculate/incomes")
    Observable<BaseResponse<IncomesFrom>> getIncomes(@Query("page") int page,
                                                     @Query("page_size") int page_size,
                                                     @Query("lt_income_id") long lt_income_id,
                                                     @Query("token") String token);

    /**
     * 查询项目号合投资
     *
     * @param page          页码
     * @param page_size     查询数量
     * @param lt_order_id   上页最后一条数据id
     * @param token         token
     * @return
     */
    @GET("api/calculate/expenses")
    Observable<BaseResponse<ExpensesFrom>> getExpenses(@Query("page") int page,
                                                    @Query("page_size") int page_size,
                                                    @Query("lt_order_id") String lt_order_id,
                                                    @Query("token") String token);
}
