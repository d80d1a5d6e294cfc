/*
 * Carries out the screen's two network calls, image upload and question send, and reports each
 * result back to the view. The constructor registers itself through setPresenter before creating
 * its response objects. Each request is composed with the view's lifecycle transformer and
 * subscribed with a success consumer and an error consumer, which turns the throwable into a toast
 * message through HttpExceptionUtils.
 */
package com.android.braterix.live.ask;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.QuestionResponse;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class AskQuestionPresenter implements AskQuestionContract.Presenter {

    private final AskQuestionContract.View mView;
    private final QuestionResponse         mQuestionResponse;
    private final UserResponse             mUserResponse;
    private final LiveResponse             mLiveResponse;
    private final UploadResponse           mUploadResponse;

    public AskQuestionPresenter(AskQuestionContract.View liveView) {
        mView               = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // The view receives this object before the response fields below are assigned, so
        // setPresenter on the view must not call presenter methods yet.
        mView.setPresenter(this);
        mUserResponse       = new UserResponse();
        mLiveResponse       = new LiveResponse();
        mQuestionResponse   = new QuestionResponse();
        mUploadResponse     = new UploadResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void sendQuestion(String content, long liveId, String token) {
        // The content arrives already converted by the activity; any successful response, whatever
        // its payload, just tells the view to clear the box and confirm.
        mQuestionResponse.sendAsk(liveId, content, 0, null, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mView.sendComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or server failures reach the user only as this toast; the text
                        // box keeps its content for another try.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void uploadImg(File file, String token) {
        mUploadResponse.uploadImg(file, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                               @Override
                               public void accept(BaseResponse<Object> baseResponse) throws Exception {
                                   // The payload's string form is taken as the uploaded image
                                   // name, which setImg turns into a numbered placeholder.
                                   mView.setImg(baseResponse.data.toString());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // An upload failure adds no placeholder and leaves the image
                                   // list unchanged.
                                   mView.showToast(HttpExceptionUtils.onError(throwable));
                               }
                           });
    }
}
