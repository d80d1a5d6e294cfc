package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.LiveVideo;
import com.braterix.library.model.MessagesFrom;
import com.braterix.library.model.QuickModel;
import com.braterix.library.model.circle.PraiseFrom;
import com.braterix.library.model.comments.CommentModel;
import com.braterix.library.model.home.QuickFrom;
import com.braterix.library.model.home.QuickHome;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.services.MessagesService;

import io.reactivex.Observable;

/**
 * Forwards message calls to MessagesService through observe. getMessage has six overloads told
 * apart only by parameter count and types. The argument count and types at a call site decide
 * which service overload, and so which request, is made.
 */
public class MessagesResponse extends ObjectLoader {
    /**
     * The five-argument getQuicksAll adds key and position to the same paging arguments.
     */
    public Observable<BaseResponse<QuickModel>> getQuicksAll(int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getQuicksAll(page, page_size, token));
    }

    public Observable<BaseResponse<QuickModel>> getQuicksAll(String key, String position, int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getQuicksAll(key, position, page, page_size, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(long subid, int page, int page_size, int layout_id, String token) {
        return observe(getService(MessagesService.class).getMessage(subid, page, page_size, layout_id, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(String before_id, long subid, int page, int page_size, int layout_id, String token) {
        return observe(getService(MessagesService.class).getMessage(before_id, subid, page, page_size, layout_id, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(long subid, long time, int page, int page_size, int layout_id, String token) {
        return observe(getService(MessagesService.class).getMessage(subid, time, page, page_size, layout_id, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(String before_id, long subid, long time, int page, int page_size, int layout_id, String token) {
        return observe(getService(MessagesService.class).getMessage(before_id, subid, time, page, page_size, layout_id, token));
    }

    public Observable<BaseResponse<String>> addCollection(long subid, int layout_id, String token) {
        return observe(getService(MessagesService.class).addCollection(subid, layout_id, token));
    }

    public Observable<BaseResponse<String>> cancelCollection(long subid, int layout_id, String token) {
        return observe(getService(MessagesService.class).cancelCollection(subid, layout_id, token));
    }


    public Observable<BaseResponse<String>> addPraise(long pid, String token) {
        return observe(getService(MessagesService.class).addPraise(pid, token));
    }

    public Observable<BaseResponse<String>> cancelPraise(long pid, String token) {
        return observe(getService(MessagesService.class).cancelPraise(pid, token));
    }

    public Observable<BaseResponse<String>> unread(long id, String token, long time, long last) {
        return observe(getService(MessagesService.class).unread(id, token, time, last));
    }

    /**
     * This always requests with the fixed value "asc". The service receives page before time, the
     * reverse of this method's own parameter order. Keep that swap if either signature changes.
     */
    public Observable<BaseResponse<MessagesFrom>> getNewestMessage(long id, long time, int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getNewestMessage("asc", id, page, time, page_size, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(String key, int layout_id, String keyword, int page, int page_size, int layout_id_b, String before, String message, String token) {
        return observe(getService(MessagesService.class).getMessage(key, layout_id, keyword, page, page_size, layout_id_b, before, message, token));
    }

    public Observable<BaseResponse<MessagesFrom>> getMessage(int layout_id, long subid, String keyword, long id, long time, int page, int page_size, String before, String message, String token) {
        return observe(getService(MessagesService.class).getMessage(layout_id, subid, keyword, id, time, page, page_size, before, message, token));
    }

    public Observable<BaseResponse<String>> reeditQuick(long subid, String keyword, String title, String token) {
        return observe(getService(MessagesService.class).reeditQuick(subid, keyword, title, token));
    }

    public Observable<BaseResponse<LiveVideo>> GetVideo(long lid) {
        return observe(getService(MessagesService.class).GetVideo(lid));
    }

    /**
     * getComment, getPraises and GetVideo send no token.
     */
    public Observable<BaseResponse<CommentModel>> getComment(long pid, int page, int page_size) {
        return observe(getService(MessagesService.class).getComment(pid, page, page_size));
    }

    /**
     * This takes no token, unlike deleteComment. pid is a String here, while getComment and
     * getPraises take it as a long.
     */
    public Observable<BaseResponse<CommentsFrom>> addComment(String pid, long commentable_type, String content, long commentable_id) {
        return observe(getService(MessagesService.class).addComment(pid, commentable_type, content, commentable_id));
    }

    public Observable<BaseResponse<String>> deleteComment(long id, String token) {
        return observe(getService(MessagesService.class).deleteComment(id, token));
    }

    public Observable<BaseResponse<PraiseFrom>> getPraises(int page, int page_size, long pid) {
        return observe(getService(MessagesService.class).getPraises(page, page_size, pid));
    }

    public Observable<BaseResponse<String>> appraiseQuick(long apprecond, long pid, int value, String token) {
        return observe(getService(MessagesService.class).appraiseQuick(apprecond, pid, value, token));
    }

    public Observable<BaseResponse<EssenceModel<MsgOpinion>>> getOpinion(long pid, String token) {
        return observe(getService(MessagesService.class).getOpinion(pid, token));
    }

    public Observable<BaseResponse<QuickHome>> getQuicksHome(String token) {
        return observe(getService(MessagesService.class).getQuicksHome(token));
    }

    public Observable<BaseResponse<QuickFrom>> getQuicksList(String flag, String state, int pageSize, int page, String token) {
        return observe(getService(MessagesService.class).getQuicksList(flag, state, pageSize, page, token));
    }
}
