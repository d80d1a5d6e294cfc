/*
 * Backs the personal centre screen by turning each view request into one call on UserResponse or
 * LiveResponse and handing the outcome back to the view. Each request is composed with the view's
 * lifecycle transformer and reports through its own view callback. Some callbacks take a success
 * flag with a message, others show a toast. The presenter keeps no state besides the view and the
 * two response objects. getIdcardData is the only request that also disables a screen entry until
 * it finishes. The constructor registers the presenter on the view.
 */
package com.android.braterix.user;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.AccountBind;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

/**
 * 个人中心
 */

public class UserPresenter implements UserContract.Presenter {

    private final UserContract.View mUserView;

    private final UserResponse mUserResponse;

    private final LiveResponse mLiveResponse;

    public UserPresenter(UserContract.View userView) {
        mUserView = Preconditions.checkNotNull(userView, "userView 为 null");
        mUserView.setPresenter(this);
        mUserResponse = new UserResponse();
        mLiveResponse = new LiveResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfo(String token) {
        mUserResponse.getUserInfo(token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull BaseResponse<UserInfo> response) throws Exception {
                                   mUserView.setUserInfo(response.data, true);
                               }
                           },
                        new Consumer<Throwable>() {
                            // An error consumer is supplied, even though it does nothing, so
                            // RxJava does not route the failure to its global error handler; a
                            // failed fetch leaves the view as it was.
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            }
                        });
    }

    @Override
    public void getIdcardData(String token) {
        // The id-card entry is disabled while the request runs and re-enabled on both outcomes.
        // Taps cannot start a second request meanwhile, and a failure does not leave the entry
        // disabled.
        mUserView.setClickIdCard(false);
        mUserResponse.getBind(token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(response -> {
                    // getBind's data is cast to AccountBind here; if the cast throws
                    // ClassCastException, RxJava delivers it to the error lambda below.
                    mUserView.setIdcardDataView((AccountBind) response.data);
                    mUserView.setClickIdCard(true);
                }, e -> {
                    // The error text is shown as a toast.
                    mUserView.showToast(HttpExceptionUtils.onError(e));
                    mUserView.setClickIdCard(true);
                });
    }

    @Override
    public void updateConfig(final int status, final String token) {
        // The setting key is fixed, so this method only ever changes interaction_authority; the
        // status is sent as given.
        mUserResponse.updateConfig("interaction_authority", status, token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<String> response) throws Exception {
                        // Status 1 yields 启用成功 and any other value, such as 0, yields 禁止成功. The
                        // status is passed back so the view knows which state was requested.
                        mUserView.updataAuthoritySuccee(true, status, status == 1 ? "启用成功" : "禁止成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Unlike the toast paths, this failure passes the throwable's raw message,
                        // which can be null, instead of HttpExceptionUtils text.
                        mUserView.updataAuthoritySuccee(false, status, throwable.getMessage());
                    }
                });
    }

    @Override
    public void sign(String token) {
        mUserResponse.sign(token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<String> response) throws Exception {
                        // Success carries an empty message; only a failure carries text.
                        mUserView.signSuccee(true, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mUserView.signSuccee(false, throwable.getMessage());
                    }
                });
    }

    @Override
    public void open(int type, final String token) {
        mLiveResponse.open(type, token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<String> response) throws Exception {
                        // Integer.valueOf parses the data as a decimal number, so "3" becomes 3. A
                        // non-numeric value throws, and RxJava then calls the error consumer
                        // below, which shows the error as a toast.
                        mUserView.openLiveSucceed(Integer.valueOf(response.data));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mUserView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void oauthLogin(final String type, final String openid, final String nickname, final String headImg) {
        // Only type and openid are sent; nickname and headImg are kept for the registration
        // fallback below.
        mUserResponse.oauthLogin(type, openid)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> response) throws Exception {
                        mUserView.showToast("登录成功");
                        // The loading indicator is hidden on success and on failure alike.
                        mUserView.loadingView(false, null);
                        // The user is serialised to JSON and saved together with the token, which
                        // is carried on the response itself rather than inside data.
                        mUserView.saveUserInfo(response.data.toJsonString(), response.token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mUserView.loadingView(false, null);
                        if (throwable instanceof ApiException) {
                            // Code 2 sends the user to registration with the same type, openid,
                            // nickname and head image instead of showing an error. Any other
                            // ApiException shows its own message, and every other failure goes
                            // through HttpExceptionUtils.
                            if (((ApiException) throwable).code == 2) {
                                mUserView.oauthRegister(type, openid, nickname, headImg);
                            } else {
                                mUserView.showToast(throwable.getMessage());
                            }
                        } else {
                            mUserView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }
}
