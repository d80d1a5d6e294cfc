/*
 * Forwards requests for treasure posts to TreasureService and returns each call wrapped by the
 * inherited observe: creation, listing, buying, payment options, permission, details, appended
 * content and comment deletion. The class keeps no state and passes every argument through
 * unchanged.
 */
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

public class TreasureResponse extends ObjectLoader {

    /**
     * Twelve arguments are forwarded in order. service_date and stop_sell_date are strings and are not checked here.
     */
    public Observable<BaseResponse<String>> create(String title, String content, String service_date, String stop_sell_date, int price, String currency_name, String attention_point, String stop_profit, String stop_loss, String introduce, int status, String token) {
        return observe(getService(TreasureService.class).create(title, content, service_date, stop_sell_date, price, currency_name, attention_point, stop_profit, stop_loss, introduce, status, token));

    }

    /**
     * No token is sent, and lt_treasure_id is a long. getMy takes a token and a String lt_order_id.
     */
    public Observable<BaseResponse<ModelFrom<Treasure>>> getAlls(int page, int page_size, long userId, long lt_treasure_id) {

        return observe(getService(TreasureService.class).getAlls(page, page_size, userId, lt_treasure_id));
    }

    public Observable<BaseResponse<ModelFrom<Treasure>>> getMy(int page, int page_size, long seller_id, String lt_order_id, String token) {

        return observe(getService(TreasureService.class).getMy(page, page_size, seller_id, lt_order_id, token));
    }

    public Observable<BaseResponse<String>> buy(int productId, int count, String token) {
        // This buy overload takes an int productId and no coupon; the one below takes a long
        // productId plus a couponId.
        return observe(getService(TreasureService.class).buy(productId, count, token));
    }

    public Observable<BaseResponse<String>> buy(long productId, int count, long couponId, String token) {
        return observe(getService(TreasureService.class).buy(productId, count, couponId, token));

    }

    public Observable<BaseResponse<PayData>> payType(long productId, String token) {
        // payType and getPermission take a long productId, like the coupon buy overload.
        return observe(getService(TreasureService.class).payType(productId, token));
    }

    public Observable<BaseResponse<Treasure>> getPermission(long productId, String token) {
        return observe(getService(TreasureService.class).getPermission(productId, token));
    }

    public Observable<BaseResponse<TreasureDetail>> detail(long treasure_id, int page_size, String token) {
        // Sends only a page size, with no page number.
        return observe(getService(TreasureService.class).detail(treasure_id, page_size, token));
    }

    public Observable<BaseResponse<String>> append(long treasure_id, String content, String token) {
        // Adds content text to an existing treasure, identified by its id.
        return observe(getService(TreasureService.class).append(treasure_id, content, token));
    }

    public Observable<BaseResponse<String>> deleteComment(long commentId, String token) {
        return observe(getService(TreasureService.class).deleteComment(commentId, token));
    }

    public Observable<BaseResponse<ModelFrom<TreasureContent>>> getContents(int page, int page_size, long lt_content_id, String token) {
        // Pages contents by page number and lt_content_id together.
        return observe(getService(TreasureService.class).getContents(page, page_size, lt_content_id, token));
    }
}
