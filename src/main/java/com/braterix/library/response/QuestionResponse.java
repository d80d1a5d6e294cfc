/*
 * Forwards QuestionService requests for asking and listing questions as RxJava Observables, each
 * through the inherited getService and observe. The public names differ from the service ones:
 * getAlls calls alls and getMys calls getByUserId. Both getAlls overloads return the same paged
 * MsgQuestion payload type.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.services.QuestionService;

import io.reactivex.Observable;

public class QuestionResponse extends ObjectLoader {

    /**
     * price is an int and users a String. All five values reach the service in this order.
     */
    public Observable<BaseResponse<String>> sendAsk(long live_id, String content, int price, String users, String token) {
        return observe(getService(QuestionService.class).sendAsk(live_id, content, price, users, token));
    }

    /**
     * Sends no token; live_id comes last, after the paging.
     */
    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getAlls(int isReply, int page, int pageSize, long live_id) {
        return observe(getService(QuestionService.class).alls(isReply, page, pageSize, live_id));
    }

    /**
     * This overload reaches a different alls by adding is_quality. live_id is an int here but a
     * long in the four-argument form.
     */
    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getAlls(int isReply, int page, int pageSize, int live_id, int is_quality) {
        return observe(getService(QuestionService.class).alls(isReply, page, pageSize, live_id, is_quality));
    }

    /**
     * Sends no live id, only the paging and the token.
     */
    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getMys(int page, int pageSize, String token) {
        return observe(getService(QuestionService.class).getByUserId(page, pageSize, token));
    }

}
