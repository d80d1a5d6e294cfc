package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.services.QuestionService;

import io.reactivex.Observable;

/**
 * The method names here differ from the service names: getAlls calls alls and getMys calls
 * getByUserId.
 */
public class QuestionResponse extends ObjectLoader {

    public Observable<BaseResponse<String>> sendAsk(long rec_t, String email, int star, String note, String token) {
        return observe(getService(QuestionService.class).sendAsk(rec_t, email, star, note, token));
    }

    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getAlls(int page_size, int page, int layout_id, long props) {
        return observe(getService(QuestionService.class).alls(page_size, page, layout_id, props));
    }

    /**
     * This overload reaches a different alls by adding id and type. props is an int here but a
     * long in the four-argument form.
     */
    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getAlls(int page_size, int page, int id, int type, int props) {
        return observe(getService(QuestionService.class).alls(page_size, page, id, type, props));
    }

    public Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> getMys(int page_size, int page, String token) {
        return observe(getService(QuestionService.class).getByUserId(page_size, page, token));
    }

}
