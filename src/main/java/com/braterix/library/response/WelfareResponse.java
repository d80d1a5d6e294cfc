/*
 * Sends welfare requests through the WelfareService proxy from ObjectLoader's getService and
 * returns each call wrapped by observe, with arguments in the order received.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.services.WelfareService;

import io.reactivex.Observable;

/**
 * 福利响应
 */

public class WelfareResponse extends ObjectLoader {

    /**
     * 发现帖子(福利)
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<WelfareFrom> findWelfare(int page, int pageSize, String lt_sn, String token) {
        // The result is WelfareFrom itself, not wrapped in BaseResponse as sendWelfare's is.
        return observe(getService(WelfareService.class).findWelfare(page, pageSize, lt_sn, token));
    }

    /**
     *  领取帖子
     * @param feedId    福利id
     * @param code   验证码
     * @return
     */
    public Observable<BaseResponse<String>>sendWelfare(int feedId,String code , String lng_lat , String token){
        // feedId is an int, and lng_lat is forwarded as a String whose format the caller sets.
        return observe(getService(WelfareService.class).sendWelfare(feedId, code,lng_lat,token));
    }
    /**
     * 我的帖子(福利)收藏福利
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<WelfareFrom> getCollectionWelfare(int page, int pageSize, String token) {
        // Takes the same page and pageSize as findWelfare, but no lt_sn.
        return observe(getService(WelfareService.class).getCollectionWelfare(page, pageSize, token));
    }

}
