/*
 * Two thin wrappers over BuyAskService: getBuyAskList needs no token, while verifyBuyAsk sends
 * only the token. Both fetch the service per call and return it through observe.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.services.BuyAskService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class BuyAskResponse extends ObjectLoader {
    public Observable<BaseResponse<ArrayList<BuyAsk>>> getBuyAskList() {

        return observe(getService(BuyAskService.class).getBuyAskList());
    }

    public Observable<BaseResponse<String>> verifyBuyAsk(String token) {
        return observe(getService(BuyAskService.class).verifyBuyAsk(token));

    }
}
