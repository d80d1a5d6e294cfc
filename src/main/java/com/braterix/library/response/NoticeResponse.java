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

/**
 * Forwards notice, system message and private talk calls to NoticeService through observe, with
 * arguments in the order given.
 */
public class NoticeResponse extends ObjectLoader {
    public Observable<BaseResponse<ArrayList<NoticeUnRead>>> getUnread(String token) {
        return observe(getService(NoticeService.class).getUnread(token));
    }

    public Observable<BaseResponse<NoticeFrom>> getList(String cid, long id, int page_size, int page, String token) {
        return observe(getService(NoticeService.class).getList(cid, id, page_size, page, token));
    }

    public Observable<BaseResponse<NoticeFrom>> getIndex(int page_size, int page, String token) {
        return observe(getService(NoticeService.class).getIndex(page_size, page, token));
    }

    public Observable<BaseResponse<String>> read(int id, String token) {
        return observe(getService(NoticeService.class).read(id, token));
    }


    public Observable<BaseResponse<SystemFrom>> getSystem(int page_size, int page, String token) {
        return observe(getService(NoticeService.class).getSystem(page_size, page, token));
    }


    public Observable<BaseResponse<Talk>> getTalkUser(String token) {
        return observe(getService(NoticeService.class).getTalkUser(token));
    }

    /**
     * This takes two token strings, sent first and last in that order. before_id is a String, not
     * a numeric id.
     */
    public Observable<BaseResponse<SystemFrom>> getTalkList(String token, String before_id, int page_size, int page, String token2) {
        return observe(getService(NoticeService.class).getTalkList(token, before_id, page_size, page, token2));
    }

    /**
     * token comes first here, unlike the other calls in this class, where it is last or the only
     * argument.
     */
    public Observable<BaseResponse<String>> sendTalk(String token, String content, String receiver_email, String type) {
        return observe(getService(NoticeService.class).sendTalk(token, content, receiver_email, type));
    }
}
