/*
 * Forwards ReferenceService requests for reference items, purchases, the wallet, content and
 * comments as RxJava Observables. Each method gets the service through the inherited getService,
 * passes its arguments unchanged and in order, and returns the inherited observe of the call.
 * CommentsFrom here is the circle model, not the one MessagesResponse imports.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.internal.BookContent;
import com.braterix.library.model.internal.NewFrom;
import com.braterix.library.model.internal.OrderReferenceFrom;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.internal.ReferenceFrom;
import com.braterix.library.model.user.Wallet;
import com.braterix.library.services.ReferenceService;

import io.reactivex.Observable;

public class ReferenceResponse extends ObjectLoader {
    /**
     * Sends only the token; the payload is NewFrom.
     */
    public Observable<BaseResponse<NewFrom>> newest(String token) {
        return observe(getService(ReferenceService.class).newest(token));
    }

    /**
     * token is passed as a String here, in my and in getComments. This class does no
     * formatting on it.
     */
    public Observable<BaseResponse<ReferenceFrom>> previous(int page, int page_size, String lt_reference_id, String token) {
        return observe(getService(ReferenceService.class).previous(page, page_size, lt_reference_id, token));
    }

    /**
     * buy and hasBuy share the same shape, a long id plus token, and both yield a String payload.
     */
    public Observable<BaseResponse<String>> buy(long id, String token) {
        return observe(getService(ReferenceService.class).buy(id, token));
    }

    public Observable<BaseResponse<String>> hasBuy(long id, String token) {
        return observe(getService(ReferenceService.class).hasBuy(id, token));
    }

    /**
     * Sends only the token and yields the Wallet model from the user package.
     */
    public Observable<BaseResponse<Wallet>> wallet(String token) {
        return observe(getService(ReferenceService.class).wallet(token));
    }

    /**
     * Sends no token, unlike content, which takes the same long id plus a token.
     */
    public Observable<BaseResponse<Reference>> detail(long id) {
        return observe(getService(ReferenceService.class).detail(id));
    }

    public Observable<BaseResponse<OrderReferenceFrom>> my(int page, int page_size, String lt_order_id, String token) {
        return observe(getService(ReferenceService.class).my(page, page_size, lt_order_id, token));
    }

    public Observable<BaseResponse<BookContent>> content(long id, String token) {
        return observe(getService(ReferenceService.class).content(id, token));
    }

    /**
     * status is an int sent between reference_id and token.
     */
    public Observable<BaseResponse<String>> appraise(long reference_id, int status, String token) {
        return observe(getService(ReferenceService.class).appraise(reference_id, status, token));
    }

    /**
     * parent_id is a long placed between content and token; the payload is the cjg Comment model.
     */
    public Observable<BaseResponse<Comment>> addComment(long reference_id, String content, long parent_id, String token) {
        return observe(getService(ReferenceService.class).addComment(reference_id, content, parent_id, token));
    }

    public Observable<BaseResponse<String>> delComment(long id, String token) {
        return observe(getService(ReferenceService.class).delComment(id, token));
    }

    /**
     * lt_comment_id is a String sent after the paging and before the token.
     */
    public Observable<BaseResponse<CommentsFrom>> getComments(long reference_id, int page, int pageSize, String lt_comment_id, String token) {
        return observe(getService(ReferenceService.class).getComments(reference_id, page, pageSize, lt_comment_id, token));
    }

}
