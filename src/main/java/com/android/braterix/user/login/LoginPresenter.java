/*
 * Drives the login screen through the view it is constructed with. It handles password login,
 * third-party login with a fallback to registration, fetching a phone-verification login token,
 * and checking that token. Each request is wrapped by the view's lifecycle transformer, and
 * outcomes are reported through view callbacks rather than return values. The isLoadToken flag is
 * the only state kept between calls, and it stops overlapping token requests.
 */
package com.android.braterix.user.login;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.User;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View mLoginView;
    private final UserResponse mUserResponse;
    /**
     * True while a getLoginToken() request is pending. It is reset on both success and failure.
     */
    private boolean isLoadToken = false;

    /**
     * Registers itself with the view through setPresenter. A null view throws NullPointerException
     * first.
     */
    public LoginPresenter(LoginContract.View loginView) {
        mLoginView = Preconditions.checkNotNull(loginView, "loginView 为 null");
        mLoginView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    /**
     * 使用用户名和密码登录
     *
     * @param userName String
     * @param pwd      String
     * @param deviceId String
     */
    @Override
    public void login(String userName, String pwd, String deviceId, String loginToken) {
        // Null or empty input is rejected locally: loading is turned off, a toast is shown, and no
        // request is sent. The user name is checked first, so when both are empty only the user
        // name prompt appears.
        if (userName == null || userName.length() <= 0) {
            mLoginView.loadingView(false, null);
            mLoginView.showToast("请输入用户名或者手机号");
            return;
        }
        if (pwd == null || pwd.length() <= 0) {
            mLoginView.loadingView(false, null);
            mLoginView.showToast("请输入密码");
            return;
        }
        // loginToken is passed through unchanged and is not checked here.
        mUserResponse.login(userName, pwd, loginToken)
                .compose(mLoginView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userData) throws Exception {
                        // On success the view gets closeDrag(0), a success toast, loading off, and
                        // then the user JSON and token to save. closeDrag(0) is sent on failure
                        // too.
                        mLoginView.closeDrag(0);
                        mLoginView.showToast("登录成功");
                        mLoginView.loadingView(false, null);
                        mLoginView.saveUserInfo(userData.data.toJsonString(), userData.token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLoginView.closeDrag(0);
                        mLoginView.loadingView(false, null);
                        mLoginView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void oauthLogin(String type, String openId, String name, String headUrl) {
        // Only type and openId are sent. name and headUrl are kept only to pass on for
        // registration.
        mUserResponse.oauthLogin(type, openId)
                .compose(mLoginView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userData) throws Exception {
                        // Unlike login(), this success path does not call closeDrag.
                        mLoginView.showToast("登录成功");
                        mLoginView.loadingView(false, null);
                        mLoginView.saveUserInfo(userData.data.toJsonString(), userData.token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException with code 2 sends the user to registration with the
                        // call's original four arguments. Any other ApiException shows its own
                        // message, and all other errors go through HttpExceptionUtils.
                        mLoginView.loadingView(false, null);
                        if (throwable instanceof ApiException) {
                            if (((ApiException) throwable).code == 2) {
                                mLoginView.oauthRegister(type, openId, name, headUrl);
                            } else {
                                mLoginView.showToast(throwable.getMessage());
                            }
                        } else {
                            mLoginView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    /**
     * 获取手机验证登录的Token
     */
    @Override
    public void getLoginToken() {
        // A call made while a request is pending only shows a toast, so at most one token request
        // runs at a time through this presenter.
        if (isLoadToken) {
            mLoginView.showToast("正在获取验证码中...");
            return;
        }
        mLoginView.loadingView(true, null);
        // Set before subscribing, so a call that arrives during the request sees the flag.
        isLoadToken = true;
        mUserResponse.getLoginToken()
                .compose(mLoginView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLoginView.loadingView(false, null);
                        // The token arrives as response.data and is handed to the view.
                        mLoginView.setLoginToken(response.data);
                        isLoadToken = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLoginView.loadingView(false, null);
                        mLoginView.showToast(HttpExceptionUtils.onError(throwable));
                        isLoadToken = false;
                    }
                });
    }

    @Override
    public void verifyLoginToken(int type, String token) {
        // Success calls onLogin() without reading the response. An ApiException goes to
        // onValidateFailed with its message, and other errors become a toast. No loading state is
        // touched here.
        mUserResponse.verifyLoginToken(type, token)
                .compose(mLoginView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mLoginView.onLogin();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            mLoginView.onValidateFailed(throwable.getMessage());
                        } else {
                            mLoginView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }
}
