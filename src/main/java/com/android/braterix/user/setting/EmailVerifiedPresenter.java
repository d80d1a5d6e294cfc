/*
 * Sends the email verification code and the binding request through UserResponse, then turns each
 * result into a call on the view. Both requests use the view's lifecycle transformer, so results
 * stop once the screen is destroyed. Every error becomes a toast through HttpExceptionUtils.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

public class EmailVerifiedPresenter implements EmailVerifiedContract.Presenter {

    private final EmailVerifiedContract.View mView;
    private final UserResponse mUserResponse;

    public EmailVerifiedPresenter(EmailVerifiedContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView, "userView 为 null");
        // Registering with the view inside the constructor means the view has its presenter as
        // soon as construction finishes.
        this.mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }

    @Override
    public void sendCode(String token, String email) {
        mUserResponse.bindCode("bind", email, 2, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(bodyResult -> {
                    // Success starts the view's countdown; the empty email string is not read by
                    // the view.
                    mView.waitingCode("", true);
                }, throwable -> {
                    // Failure lifts the view's send guard so the user can request again at once.
                    mView.waitingCode("", false);
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    @Override
    public void bindEmail(String email, String code, String token) {
        mUserResponse.bindEmail(email, code, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(s -> mView.bindSucceed(email), throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

    @Override
    public void start() {

    }
}
