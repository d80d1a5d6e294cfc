/*
 * Wraps CalculateService calls, fetching the service on each call and returning each call through
 * observe. getList and detail send no token; buy, my, getIncomes and getExpenses forward one
 * unchanged.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.calculates.Calculate;
import com.braterix.library.model.calculates.CalculateFrom;
import com.braterix.library.model.calculates.ExpensesFrom;
import com.braterix.library.model.calculates.IncomesFrom;
import com.braterix.library.services.CalculateService;

import io.reactivex.Observable;

public class CalculateResponse extends ObjectLoader {
    //商品列表
    public Observable<BaseResponse<CalculateFrom>> getList(int page, int perPage) {
        // Paging is passed as page and perPage with no range checks, so page 0 or a negative
        // perPage reaches the service unchanged.
        return observe(getService(CalculateService.class).getList(page, perPage));
    }

    //商品详情
    public Observable<BaseResponse<Calculate>> detail(long id) {
        return observe(getService(CalculateService.class).detail(id));
    }

    //购买测算商品
    public Observable<BaseResponse<String>> buy(long calculateId, long quantity, String token) {
        // quantity is a long sent as given; zero or negative values are not rejected here.
        return observe(getService(CalculateService.class).buy(calculateId, quantity, token));
    }

    //获得已领取列表
    public Observable<BaseResponse<IncomesFrom>> my(int page, int perPage, String token) {
        // my and getIncomes both return IncomesFrom; getIncomes adds a long id after the paging
        // arguments.
        return observe(getService(CalculateService.class).my(page, perPage, token));
    }

    //收益详情
    public Observable<BaseResponse<IncomesFrom>> getIncomes(int page, int perPage, long id, String token) {
        return observe(getService(CalculateService.class).getIncomes(page, perPage, id, token));
    }

    //费用支付列表
    public Observable<BaseResponse<ExpensesFrom>> getExpenses(int page, int perPage, String lt_order_id, String token) {
        // lt_order_id is passed as a raw String, with no format check here.
        return observe(getService(CalculateService.class).getExpenses(page, perPage, lt_order_id, token));
    }

}
