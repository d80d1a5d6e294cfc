/*
 * Runs the email-change requests for an UpdateEmailContract.View. Both sendCode overloads ask for
 * a code through the same bindCode call, and bindEmail submits the change. Success and failure
 * become view callbacks that start or release the matching countdown, close the screen, or show a
 * toast. Each stream is bound to the view's lifecycle transformer.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

/**
 * 描述 :  更换邮箱Presenter
 */
public class UpdateEmailPresenter implements UpdateEmailContract.Presenter {
    private final UserResponse mUserResponse;
    private final UpdateEmailContract.View mView;

    public UpdateEmailPresenter(UpdateEmailContract.View userView) {
        mView = Preconditions.checkNotNull(userView, "userView 为 null");
        // setPresenter is called before mUserResponse exists, so the view must not start a request
        // from inside it.
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
    }


    @Override
    public void start() {
    }

    @Override
    public void sendCode(String token, String email) {
        // Success only starts the new-email countdown; failure both releases the send button and
        // shows the error.
        mUserResponse.bindCode("bind", email, 2, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.waitingCode(true);
                }, o -> {
                    mView.waitingCode(false);
                    mView.showToast(HttpExceptionUtils.onError(o));
                });
    }

    @Override
    public void sendCode(String token) {
        // Passes null in place of an address and reports to the old-email callbacks instead.
        mUserResponse.bindCode("bind", null, 2, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.waitingOldCode(true);
                }, o -> {
                    mView.waitingOldCode(false);
                    mView.showToast(HttpExceptionUtils.onError(o));
                });
    }

    @Override
    public void bindEmail(String email, String code, String originalCode, String targetCode, String token) {
        mUserResponse.bindEmail(email, code, originalCode, targetCode, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.bindSucceed(email);
                }, o -> {
                    // A failed binding only shows a toast; the screen stays open with its inputs
                    // for another try.
                    mView.showToast(HttpExceptionUtils.onError(o));
                });
    }
}
