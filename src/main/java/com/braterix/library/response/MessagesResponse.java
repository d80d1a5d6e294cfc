/*
 * Wraps MessagesService requests for quick items, live messages, comments, praises and collections
 * as RxJava Observables. Each method gets the service through the inherited getService, calls one
 * service method and returns the inherited observe of that call. Every method except
 * getNewestMessage forwards its arguments in its own order. getMessage has six overloads with
 * different argument lists, and Java chooses among them at compile time from argument count and
 * types.
 */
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

public class MessagesResponse extends ObjectLoader {
    /**
     * The five-argument getQuicksAll adds start_date and end_date to the same paging arguments.
     */
    public Observable<BaseResponse<QuickModel>> getQuicksAll(int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getQuicksAll(page, page_size, token));
    }

    /**
     * start_date and end_date are both Strings, so swapping them at a call site compiles but sends
     * the range reversed.
     */
    public Observable<BaseResponse<QuickModel>> getQuicksAll(String start_date, String end_date, int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getQuicksAll(start_date, end_date, page, page_size, token));
    }

    /**
     * Five-argument getMessage. A call with an int literal for live_id still resolves here,
     * because int widens to long and no other overload has five arguments.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(long live_id, int level, int page, int pageSize, String token) {
        return observe(getService(MessagesService.class).getMessage(live_id, level, page, pageSize, token));
    }

    /**
     * Adds start_date in front of the same live_id, level and paging arguments.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(String start_date, long live_id, int level, int page, int pageSize, String token) {
        return observe(getService(MessagesService.class).getMessage(start_date, live_id, level, page, pageSize, token));
    }

    /**
     * Adds sn after live_id. Both are longs, so passing them in the wrong order is not caught.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(long live_id, long sn, int level, int page, int pageSize, String token) {
        return observe(getService(MessagesService.class).getMessage(live_id, sn, level, page, pageSize, token));
    }

    /**
     * Combines the start_date and sn variants: start_date, live_id, sn, level, paging, token.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(String start_date, long live_id, long sn, int level, int page, int pageSize, String token) {
        return observe(getService(MessagesService.class).getMessage(start_date, live_id, sn, level, page, pageSize, token));
    }

    /**
     * addCollection and cancelCollection share the same shape: target_sn, an int type, then token.
     */
    public Observable<BaseResponse<String>> addCollection(long target_sn, int type, String token) {
        return observe(getService(MessagesService.class).addCollection(target_sn, type, token));
    }

    public Observable<BaseResponse<String>> cancelCollection(long target_sn, int type, String token) {
        return observe(getService(MessagesService.class).cancelCollection(target_sn, type, token));
    }


    /**
     * Unlike the collection calls, addPraise and cancelPraise send no type, only target_sn and
     * token.
     */
    public Observable<BaseResponse<String>> addPraise(long target_sn, String token) {
        return observe(getService(MessagesService.class).addPraise(target_sn, token));
    }

    public Observable<BaseResponse<String>> cancelPraise(long target_sn, String token) {
        return observe(getService(MessagesService.class).cancelPraise(target_sn, token));
    }

    /**
     * Sends no token. type is a String here, not the int type of addCollection, and start_sn and
     * end_sn are both longs sent in that order.
     */
    public Observable<BaseResponse<String>> unread(long id, String type, long start_sn, long end_sn) {
        return observe(getService(MessagesService.class).unread(id, type, start_sn, end_sn));
    }

    /**
     * This always requests with the fixed value "asc". The service receives level before min_sn, the
     * reverse of this method's own parameter order. Keep that swap if either signature changes.
     */
    public Observable<BaseResponse<MessagesFrom>> getNewestMessage(long id, long min_sn, int level, int page_size, String token) {
        // For getNewestMessage(7, 100, 2, 20, t), the service receives ("asc", 7, 2, 100, 20, t).
        return observe(getService(MessagesService.class).getNewestMessage("asc", id, level, min_sn, page_size, token));
    }

    /**
     * Nine-argument form in which live_id and sn are ints and type is a String. A long id cannot
     * reach this overload without a cast.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(String order_by, int live_id, String type, int sn, int page, int pageSize, String start_date, String end_date, String token) {
        return observe(getService(MessagesService.class).getMessage(order_by, live_id, type, sn, page, pageSize, start_date, end_date, token));
    }

    /**
     * Ten-argument form led by level. It carries both min_sn and sn, along with id and a String
     * date range, all forwarded in this order.
     */
    public Observable<BaseResponse<MessagesFrom>> getMessage(int level, long min_sn, String order_by, long id, long sn, int page, int page_size, String start_date, String end_date, String token) {
        return observe(getService(MessagesService.class).getMessage(level, min_sn, order_by, id, sn, page, page_size, start_date, end_date, token));
    }

    /**
     * content and font_color are both Strings placed next to each other, so their order is not
     * checked by the compiler.
     */
    public Observable<BaseResponse<String>> reeditQuick(long sn, String content, String font_color, String token) {
        return observe(getService(MessagesService.class).reeditQuick(sn, content, font_color, token));
    }

    /**
     * Sends only video_id, with no token.
     */
    public Observable<BaseResponse<LiveVideo>> GetVideo(long video_id) {
        return observe(getService(MessagesService.class).GetVideo(video_id));
    }

    /**
     * Sends no token; id leads and the paging follows.
     */
    public Observable<BaseResponse<CommentModel>> getComment(long id, int page, int page_size) {
        return observe(getService(MessagesService.class).getComment(id, page, page_size));
    }

    /**
     * The token comes third here, before replyId. sn is a long, as the ids of getComment and
     * getPraises are.
     */
    public Observable<BaseResponse<CommentsFrom>> addComment(String content, long sn, String token, long replyId) {
        // Note that this CommentsFrom is com.braterix.library.model.CommentsFrom, not the circle
        // model that ReferenceResponse imports.
        return observe(getService(MessagesService.class).addComment(content, sn, token, replyId));
    }

    public Observable<BaseResponse<String>> deleteComment(long id, String token) {
        return observe(getService(MessagesService.class).deleteComment(id, token));
    }

    /**
     * Paging comes first and msg_id last, the reverse of getComment, where the id leads.
     */
    public Observable<BaseResponse<PraiseFrom>> getPraises(int page, int page_size, long msg_id) {
        return observe(getService(MessagesService.class).getPraises(page, page_size, msg_id));
    }

    /**
     * item_type is a long here while value is an int.
     */
    public Observable<BaseResponse<String>> appraiseQuick(long item_id, long item_type, int value, String token) {
        return observe(getService(MessagesService.class).appraiseQuick(item_id, item_type, value, token));
    }

    public Observable<BaseResponse<EssenceModel<MsgOpinion>>> getOpinion(long sn, String token) {
        return observe(getService(MessagesService.class).getOpinion(sn, token));
    }

    public Observable<BaseResponse<QuickHome>> getQuicksHome(String token) {
        return observe(getService(MessagesService.class).getQuicksHome(token));
    }

    /**
     * news_type and lt_sn are both Strings and lead, followed by the paging and then the token.
     */
    public Observable<BaseResponse<QuickFrom>> getQuicksList(String news_type, String lt_sn, int page, int page_size, String token) {
        return observe(getService(MessagesService.class).getQuicksList(news_type, lt_sn, page, page_size, token));
    }
}
