/*
 * Forwards strategy, comment, praise, collection, purchase and package requests to StrategyService
 * and returns each call wrapped by the inherited observe. The class holds no state: every method
 * fetches the service proxy through getService at call time and passes its arguments on in the
 * order given. Purchases come in two forms: a single strategy bought at a price, with or without a
 * coupon, or a package bought with strategy, package and coupon ids.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsDetail;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.StrategyModel;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.live.WelfareDetail;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.ServiceInfo;
import com.braterix.library.services.StrategyService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Unlike StockResponse, this class keeps no fields, so any instance behaves the same as another.
 */
public class StrategyResponse extends ObjectLoader {

    public Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getAll(String liveId, int type, long teacherId, int page, int pageSize, String token) {
        // liveId is a String and teacherId a long; page and pageSize are ints forwarded unchanged.
        return observe(getService(StrategyService.class).getAll(liveId, type, teacherId,
                page, pageSize, token, 1));
    }

    /**
     * Same request as the overload above, without a liveId and also with the fixed trailing 1.
     */
    public Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getAll(int type, long teacherId, int page, int pageSize, String token) {
        return observe(getService(StrategyService.class).getAll(type, teacherId,
                page, pageSize, token, 1));
    }

    /**
     * Pages by min_sn rather than by page number; the fixed trailing 1 is sent here too.
     */
    public Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getNewAll(String live_id,
                                                                                 int type, long teacher_id, long min_sn, int pageSize, String token) {
        return observe(getService(StrategyService.class).getNewAll(live_id, type, teacher_id,
                min_sn, pageSize, token, 1));
    }

    public Observable<BaseResponse<String>> addPraise(long strategyId, String token) {
        // addPraise and cancelPraise are keyed only by strategyId and token; nothing here records
        // whether a praise was added.
        return observe(getService(StrategyService.class).addPraise(strategyId, token));
    }

    public Observable<BaseResponse<String>> cancelPraise(long strategyId, String token) {
        return observe(getService(StrategyService.class).cancelPraise(strategyId, token));
    }

    public Observable<BaseResponse<String>> addCollection(long strategyId, String token) {
        // addCollection and cancelCollection mirror the praise pair, with the same strategyId and
        // token arguments.
        return observe(getService(StrategyService.class).addCollection(strategyId, token));
    }

    public Observable<BaseResponse<String>> cancelCollection(long strategyId, String token) {
        return observe(getService(StrategyService.class).cancelCollection(strategyId, token));
    }


    public Observable<BaseResponse<Comments>> addComment(String comment, long strategyId, String token, long reply) {
        // The argument order is comment text, strategy id, token, then reply, so the token is not
        // last here as it is in most calls.
        return observe(getService(StrategyService.class).addComment(comment, strategyId, token, reply));
    }

    /**
     * The detail-style calls page by page and pageSize, both ints.
     */
    public Observable<BaseResponse<StrategyModel>> get(long strategyId, int page, int pageSize, String token) {
        return observe(getService(StrategyService.class).get(strategyId, page, pageSize, token));
    }

    public Observable<BaseResponse<WelfareDetail>> getWelfareDetail(long strategyId, int page, int pageSize, String token) {
        // Takes the same paging arguments as get but returns a WelfareDetail.
        return observe(getService(StrategyService.class).getWelfareDetail(strategyId, page, pageSize, token));

    }

    public Observable<BaseResponse<CommentsDetail>> getComment(long strategyId, int page, int pageSize, String token) {
        // Same strategyId, page, pageSize and token as get, returning comments rather than the
        // strategy itself.
        return observe(getService(StrategyService.class).getComment(strategyId, page, pageSize, token));

    }

    public Observable<BaseResponse<ModelFrom<Praise>>> getPraise(long strategyId, int page, int pageSize, String token) {
        // Pages the praises of one strategy, with the same arguments as getComment.
        return observe(getService(StrategyService.class).getPraise(strategyId, page, pageSize, token));
    }

    public Observable<BaseResponse<Boolean>> getAuthority(String token) {
        // This overload sends only the token; the one below adds a strategyId before it.
        return observe(getService(StrategyService.class).getAuthority(token));
    }

    public Observable<BaseResponse<Boolean>> getAuthority(long strategyId, String token) {
        return observe(getService(StrategyService.class).getAuthority(strategyId, token));
    }

    public Observable<BaseResponse<String>> deleteComment(long commentId, String token) {
        // Takes a commentId rather than a strategyId.
        return observe(getService(StrategyService.class).deleteComment(commentId, token));
    }


    public Observable<BaseResponse<ArrayList<Product>>> getProductPrice(long strategyId, String token) {
        // Returns the Product list for one strategy; the buy overloads take a price value nprice
        // as a long.
        return observe(getService(StrategyService.class).getProductPrice(strategyId, token));
    }

    public Observable<BaseResponse<String>> buy(long strategyId, long nprice, String token) {
        // Buys at nprice without a coupon; the overload below inserts couponId between nprice and
        // the token.
        return observe(getService(StrategyService.class).buy(strategyId, nprice, token));
    }

    public Observable<BaseResponse<String>> buy(long strategyId, long nprice, long couponId, String token) {
        return observe(getService(StrategyService.class).buy(strategyId, nprice, couponId, token));

    }



    public Observable<BaseResponse<ProductInfo>> getProductInfo(long strategyId, String token) {
        // This overload targets one strategy, while the one below sends only the token.
        return observe(getService(StrategyService.class).getProductInfo(strategyId, token));
    }


    public Observable<BaseResponse<ProductInfo>> getProductInfo(String token) {
        return observe(getService(StrategyService.class).getProductInfo(token));
    }

    public Observable<BaseResponse<ServiceInfo>> getMyProductInfo(String token) {
        return observe(getService(StrategyService.class).getMyProductInfo(token));
    }

    public Observable<BaseResponse<StrategyCoupon>> getPayType(long packageId, String token) {
        // Takes a packageId, while getPackagePayType takes a strategyId, although both return
        // StrategyCoupon.
        return observe(getService(StrategyService.class).getPayType(packageId, token));
    }


    public Observable<BaseResponse<ArrayList<Combination>>> getPackageList(String token) {
        return observe(getService(StrategyService.class).getPackageList(token));
    }

    public Observable<BaseResponse<ArrayList<Combination>>> getPackageList(int category, String token) {
        // Adds an int category filter to the token-only overload above.
        return observe(getService(StrategyService.class).getPackageList(category, token));
    }

    public Observable<BaseResponse<String>> packageBuy(long strategyId, long packageId, long couponId, String token) {
        // All three ids are longs in the order strategy, package, coupon, so swapping two of them
        // still compiles.
        return observe(getService(StrategyService.class).packageBuy(strategyId, packageId, couponId, token));
    }

    public Observable<BaseResponse<StrategyCoupon>> getPackagePayType(long strategyId, String token) {
        return observe(getService(StrategyService.class).getPackagePayType(strategyId, token));
    }

    public Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> getCollectionAll(int page, int pageSize, String token) {
        // Pages collected strategies by page number and returns the same model type as getAll.
        return observe(getService(StrategyService.class).getCollectionAll(page, pageSize, token));
    }
}
