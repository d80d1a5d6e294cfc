/*
 * Fetches one page of questions for the list view and reports back to it. getData picks the
 * request by list type and binds it to the view's lifecycle. On success it passes the items to
 * addData, then ends the refresh for page 1 or the load-more for later pages. On error it only
 * ends them as failed.
 */
package com.android.braterix.question;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.response.QuestionResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class ListPresenter implements ListContract.Presenter {

    private final QuestionResponse mQuestionResponse;
    private final ListContract.View mAskView;

    public ListPresenter(@NonNull ListContract.View askView) {
        // The view must not be null, and the presenter registers itself with it through
        // setPresenter.
        this.mAskView = Preconditions.checkNotNull(askView, "homeView 为 null");
        this.mAskView.setPresenter(this);
        this.mQuestionResponse = new QuestionResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page, int pageSize, int type, String token) {
        Observable<BaseResponse<ModelFrom<Messages<MsgQuestion>>>> observable = null;
        switch (type) {
            case 2:
                // Type 2 uses the getAlls overload with an extra trailing argument of 1; type 1
                // and any unknown type use the one ending in 0L.
                observable = mQuestionResponse.getAlls(0, page, pageSize, 0, 1);
                break;
            case 3:
                // The own-questions request needs a token; with none, nothing is sent and the
                // view's refresh is left running.
                if (token != null)
                    observable = mQuestionResponse.getMys(page, pageSize, token);
                else
                    return;
                break;
            case 1:
            default:
                observable = mQuestionResponse.getAlls(0, page, pageSize, 0L);
                break;
        }
        observable.compose(mAskView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<Messages<MsgQuestion>>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<Messages<MsgQuestion>>> response) throws Exception {

                        // addData runs first so the list is filled before the refresh ends;
                        // newDataCount is the size of the page, or 0 when the list is null.
                        mAskView.addData(response.data.messages, page);
                        if (page == 1) {
                            int newDataCount = 0;
                            if (response.data.messages != null) {
                                newDataCount = response.data.messages.size();
                            }
                            mAskView.finishRefresh(true, newDataCount);
                        } else {
                            mAskView.finishLoadMore(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // An error leaves the list as it is and only closes the refresh or
                        // load-more as failed.
                        if (page == 1) {
                            mAskView.finishRefresh(false, 0);
                        } else {
                            mAskView.finishLoadMore(false);
                        }
                    }
                });
    }

}
