/*
 * Sends an answer, with an optional uploaded image, and reports the outcome back to the answer
 * view. uploadImg and send each build an Rx request from one of the two response objects created
 * in the constructor. Each request is composed with the view's lifecycle transformer, so its
 * subscription is tied to the view's lifecycle. Success goes to a view callback: setImg for an
 * upload, complete for an answer. Any error is turned into a message by HttpExceptionUtils and
 * shown through showToast.
 */
package com.android.braterix.question.answer;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class AnswerPresenter implements AnswerContract.Presenter {

    private final AnswerContract.View mView;
    private final LiveResponse mLiveResponse;
    private final UploadResponse mUploadResponse;

    public AnswerPresenter(AnswerContract.View view) {
        // The view is required: a null view fails here at construction instead of at the first
        // callback.
        this.mView = Preconditions.checkNotNull(view, "StrategyCreatePresenter 为 null");
        mLiveResponse = new LiveResponse();
        mUploadResponse = new UploadResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void uploadImg(File file, String userToken) {
        mUploadResponse.uploadImg(file, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // The upload result arrives as the response's data object and reaches the
                        // view as its string form, which the view uses as the image reference.
                        mView.setImg(response.data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void send(int type, long id, long liveId, String content, String userToken) {
        // sendAnswer takes liveId first, then type and id, which is not the order that send
        // receives them.
        mLiveResponse.sendAnswer(liveId, type, id, content, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                               @Override
                               public void accept(BaseResponse<String> response) throws Exception {
                                   // Any successful response completes the view; the string
                                   // payload is not read.
                                   mView.complete();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.showToast(HttpExceptionUtils.onError(throwable));
                               }
                           }
                );
    }

}
