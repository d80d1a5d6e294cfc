/*
 * Runs the two registration requests for a RegisterContract.View and turns each reply into view
 * calls. Both requests go through one UserResponse and are bound to the view's lifecycle, so a
 * result arriving after the view is destroyed is dropped. Successes start the countdown or hand
 * over the user, and any failure shows the message from HttpExceptionUtils.
 */
package com.android.braterix.user.register;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.User;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class RegisterPresenter implements RegisterContract.Presenter {

    private final RegisterContract.View mRegisterView;

    private final UserResponse mUserResponse;

    public RegisterPresenter(RegisterContract.View registerView) {
        // Registers itself with the view before mUserResponse exists, so the view must not send
        // requests from inside setPresenter.
        this.mRegisterView = Preconditions.checkNotNull(registerView, "loginView 为 null");
        mRegisterView.setPresenter(this);
        mUserResponse = new UserResponse();
    }


    @Override
    public void sendCode(final String phone) {
        mUserResponse.sendCode(phone, 2, 1)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> bean) throws Exception {
                        // The countdown starts and the number is recorded only after the request
                        // succeeds, so clickRegister compares against a number a code was actually
                        // sent to.
                        mRegisterView.waitingCode(true);
                        mRegisterView.setPhone(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the view's lock so the user can tap send again.
                        mRegisterView.waitingCode(false);
                        mRegisterView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void register(String code, String phone, String pwd, String name, String inviteCode, String isAuthenticationReference) {
        // Arguments arrive as code, phone, pwd, name and are passed on in the order phone, code,
        // name, pwd.
        mUserResponse.register(phone, code, name, pwd, inviteCode, isAuthenticationReference)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // The token comes beside the user in the response rather than inside data.
                        mRegisterView.setUser(userBaseResponse.data, userBaseResponse.token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRegisterView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {
    }
}
