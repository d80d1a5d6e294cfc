/*
 * Forwards SpecialService requests for attend and cancelAttend, the lists of specials and a
 * special's articles as RxJava Observables. Each method gets the service through the inherited
 * getService and returns the inherited observe of the call, with arguments passed unchanged and in
 * order.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.special.Special;
import com.braterix.library.model.special.SpecialFrom;
import com.braterix.library.model.special.SpecialInfoFrom;
import com.braterix.library.services.SpecialService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class SpecialResponse extends ObjectLoader {
    /**
     * attend and cancelAttend share the same shape: a long id, then token.
     */
    public Observable<BaseResponse<String>> attend(long id, String token) {
        return observe(getService(SpecialService.class).attend(id, token));
    }

    public Observable<BaseResponse<String>> cancelAttend(long id, String token) {
        return observe(getService(SpecialService.class).cancelAttend(id, token));
    }

    /**
     * getAlls and getHotSpecial send no token. type is an int here; attend and getArticles take
     * a long id.
     */
    public Observable<BaseResponse<SpecialFrom>> getAlls(int page, int page_size, int type) {
        return observe(getService(SpecialService.class).getAlls(page, page_size, type));
    }


    /**
     * Requires a token, unlike getAlls and getHotSpecial; the payload is SpecialInfoFrom.
     */
    public Observable<BaseResponse<SpecialInfoFrom>> getArticles(long id, int page, int page_size, String token) {
        return observe(getService(SpecialService.class).getArticles(id, page, page_size, token));
    }

    /**
     * page_size is sent as given, with no bound applied here.
     */
    public Observable<BaseResponse<ArrayList<Special>>> getHotSpecial(int page, int page_size) {
        return observe(getService(SpecialService.class).getHotSpecial(page, page_size));
    }
}
