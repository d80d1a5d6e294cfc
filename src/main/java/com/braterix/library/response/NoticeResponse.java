/*
 * Exposes NoticeService requests for unread notices, notice lists, system notices and talks as
 * RxJava Observables. Each method gets the service through the inherited getService, forwards its
 * arguments unchanged and in order, and returns the inherited observe of the call. Every method
 * here takes a token, always as its last argument.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.notice.NoticeFrom;
import com.braterix.library.model.notice.NoticeUnRead;
import com.braterix.library.model.notice.SystemFrom;
import com.braterix.library.model.notice.Talk;
import com.braterix.library.services.NoticeService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NoticeResponse extends ObjectLoader {
    public Observable<BaseResponse<ArrayList<NoticeUnRead>>> getUnread(String token) {
        return observe(getService(NoticeService.class).getUnread(token));
    }

    /**
     * type is a String here while read takes an int type; id is a long.
     */
    public Observable<BaseResponse<NoticeFrom>> getList(String type, long id, int page, int pageSize, String token) {
        return observe(getService(NoticeService.class).getList(type, id, page, pageSize, token));
    }

    public Observable<BaseResponse<NoticeFrom>> getIndex(int page, int pageSize, String token) {
        return observe(getService(NoticeService.class).getIndex(page, pageSize, token));
    }

    /**
     * Sends only the int type and the token.
     */
    public Observable<BaseResponse<String>> read(int type, String token) {
        return observe(getService(NoticeService.class).read(type, token));
    }


    /**
     * getSystem and getTalkList both yield a SystemFrom payload.
     */
    public Observable<BaseResponse<SystemFrom>> getSystem(int page, int pageSize, String token) {
        return observe(getService(NoticeService.class).getSystem(page, pageSize, token));
    }


    /**
     * Takes only the token; the payload is a single Talk, not a list.
     */
    public Observable<BaseResponse<Talk>> getTalkUser(String token) {
        return observe(getService(NoticeService.class).getTalkUser(token));
    }

    /**
     * talk_id is sent first and token last. lt_notice_id is a String, not a numeric id.
     */
    public Observable<BaseResponse<SystemFrom>> getTalkList(String talk_id, String lt_notice_id, int page, int pageSize, String token) {
        return observe(getService(NoticeService.class).getTalkList(talk_id, lt_notice_id, page, pageSize, token));
    }

    /**
     * talk_id comes first here and token last, as in getTalkList.
     */
    public Observable<BaseResponse<String>> sendTalk(String talk_id, String talk_name, String content, String token) {
        return observe(getService(NoticeService.class).sendTalk(talk_id, talk_name, content, token));
    }
}
