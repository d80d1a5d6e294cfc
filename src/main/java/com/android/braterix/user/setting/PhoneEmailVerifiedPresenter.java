/*
 * Drives the authenticator-secret flow against UserResponse. sendCode requests a code. bindCompare
 * checks the entered code with type 2 and, only if that succeeds, requests the secret with the
 * password and code. Every request is tied to the view's lifecycle transformer, and each outcome
 * is reported back through the view.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class PhoneEmailVerifiedPresenter implements PhoneEmailVerifiedContract.Presenter {

    private final PhoneEmailVerifiedContract.View mView;
    private final UserResponse mUserResponse;

    public PhoneEmailVerifiedPresenter(PhoneEmailVerifiedContract.View userView) {
        // The view must be non-null. setPresenter runs before mUserResponse is assigned, so the
        // view must not call into the presenter from inside setPresenter.
        this.mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(int type, String token) {
        // Passes null where PhonePresenter passes a phone number. On failure the view is told to
        // stop waiting, which unlocks the send button.
        mUserResponse.bindCode("bind", null, type, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.waitingCode(type, true);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                    mView.waitingCode(type, false);
                });
    }

    @Override
    public void bindCompare(String code, String pwd, String token) {
        // Swaps the argument order from code, password to password, code for the private method.
        verifiedEmailCode(pwd, code, token);
    }

    private void verifiedEmailCode(String pwd, String code, String token) {

        // Uses type 2, the same type the activity passes to sendCode.
        mUserResponse.bindCompare("bind", code, 2, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // The secret is requested only after the code comparison succeeds; a
                        // failure ends the chain with a toast.
                        getSecret(pwd, code, token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    public void getSecret(String pwd, String code, String token) {
        mUserResponse.getSecret(pwd, code, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    // Hands the response data straight to the view, which reads googleSecret and
                    // qrCode from it.
                    mView.setQrView(baseResponse.data);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }
}
