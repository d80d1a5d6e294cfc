package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.cjg.TreasureContent;
import com.braterix.library.model.cjg.TreasureDetail;
import com.braterix.library.services.TreasureService;

import io.reactivex.Observable;

/**
 * Holds no fields. Each method forwards its arguments positionally to TreasureService through
 * observe.
 */
public class TreasureResponse extends ObjectLoader {

    /**
     * Twelve arguments are forwarded in order. start and end are strings and are not checked here.
     */
    public Observable<BaseResponse<String>> create(String productId, String title, String cover, String introduce, int number, String start, String end, String executor, String bulletinId, String password, int buyLimit, String token) {
        return observe(getService(TreasureService.class).create(productId, title, cover, introduce, number, start, end, executor, bulletinId, password, buyLimit, token));

    }

    /**
     * No token is sent, and bulletinId is a long. getMy takes a token and a String bulletinId.
     */
    public Observable<BaseResponse<ModelFrom<Treasure>>> getAlls(int pageSize, int lastId, long userId, long bulletinId) {

        return observe(getService(TreasureService.class).getAlls(pageSize, lastId, userId, bulletinId));
    }

    public Observable<BaseResponse<ModelFrom<Treasure>>> getMy(int pageSize, int lastId, long userId, String token, String bulletinId) {

        return observe(getService(TreasureService.class).getMy(pageSize, lastId, userId, token, bulletinId));
    }

    /**
     * Takes an int productId and no coupon. The coupon overload below uses a long productId.
     */
    public Observable<BaseResponse<String>> buy(int productId, int count, String token) {
        return observe(getService(TreasureService.class).buy(productId, count, token));
    }

    public Observable<BaseResponse<String>> buy(long productId, int count, long couponId, String token) {
        return observe(getService(TreasureService.class).buy(productId, count, couponId, token));

    }

    public Observable<BaseResponse<PayData>> payType(long productId, String token) {
        return observe(getService(TreasureService.class).payType(productId, token));
    }

    public Observable<BaseResponse<Treasure>> getPermission(long productId, String token) {
        return observe(getService(TreasureService.class).getPermission(productId, token));
    }

    public Observable<BaseResponse<TreasureDetail>> detail(long bulletinId, int period, String token) {
        return observe(getService(TreasureService.class).detail(bulletinId, period, token));
    }

    public Observable<BaseResponse<String>> append(long bulletinId, String message, String token) {
        return observe(getService(TreasureService.class).append(bulletinId, message, token));
    }

    public Observable<BaseResponse<String>> deleteComment(long commentId, String token) {
        return observe(getService(TreasureService.class).deleteComment(commentId, token));
    }

    public Observable<BaseResponse<ModelFrom<TreasureContent>>> getContents(int pageSize, int lastId, long userId, String token) {
        return observe(getService(TreasureService.class).getContents(pageSize, lastId, userId, token));
    }
}
