package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.special.Special;
import com.braterix.library.model.special.SpecialFrom;
import com.braterix.library.model.special.SpecialInfoFrom;
import com.braterix.library.services.SpecialService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Forwards special-topic calls to SpecialService through observe.
 */
public class SpecialResponse extends ObjectLoader {
    public Observable<BaseResponse<String>> attend(long id, String token) {
        return observe(getService(SpecialService.class).attend(id, token));
    }

    public Observable<BaseResponse<String>> cancelAttend(long id, String token) {
        return observe(getService(SpecialService.class).cancelAttend(id, token));
    }

    /**
     * getAlls and getHotSpecial send no token. id is an int here but a long in attend and
     * getArticles.
     */
    public Observable<BaseResponse<SpecialFrom>> getAlls(int page_size, int page, int id) {
        return observe(getService(SpecialService.class).getAlls(page_size, page, id));
    }


    public Observable<BaseResponse<SpecialInfoFrom>> getArticles(long id, int page_size, int page, String token) {
        return observe(getService(SpecialService.class).getArticles(id, page_size, page, token));
    }

    /**
     * array_size is sent as given, with no bound applied here.
     */
    public Observable<BaseResponse<ArrayList<Special>>> getHotSpecial(int id, int array_size) {
        return observe(getService(SpecialService.class).getHotSpecial(id, array_size));
    }
}
