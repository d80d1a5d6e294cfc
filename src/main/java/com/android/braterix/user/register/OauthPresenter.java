/*
 * Turns the registration screen's actions into UserResponse requests and reports each outcome to
 * the view. Both requests are composed with the view's lifecycle transformer, which OauthActivity
 * ties to its DESTROY event, so callbacks stop once the screen is gone. sendCode drives the
 * countdown and records the number; oauthRegister closes the loading dialog in both branches and
 * hands the user JSON and token to the view.
 */
package com.android.braterix.user.register;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.User;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class OauthPresenter implements OauthContract.Presenter {
    private final OauthContract.View mRegisterView;
    private final UserResponse mUserResponse;

    public OauthPresenter(OauthContract.View loginView) {
        mRegisterView = Preconditions.checkNotNull(loginView, "loginView 为 null");
        mRegisterView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String phone) {
        mUserResponse.sendCode(phone, 1, 1)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        // setPhone stores the number only after the server accepted the send, so a
                        // failed send leaves the previous number in place.
                        mRegisterView.waitingCode(true);
                        mRegisterView.setPhone(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Resets isClickBtn so the user can tap send again; no countdown starts.
                        mRegisterView.waitingCode(false);
                        mRegisterView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void oauthRegister(String type, String openId, String nickname, String headImg, String phone, String code, String inviteCode, String typeCode) {
        mUserResponse.oauthRegister(type, openId, nickname, headImg, phone, code, inviteCode, typeCode)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<User>>() {
                               @Override
                               public void accept(BaseResponse<User> baseResponse) throws Exception {
                                   // Closing the dialog first also clears the view's mIsShow flag,
                                   // so the register button works again after a finished or failed
                                   // registration.
                                   mRegisterView.loadingView(false, null);
                                   mRegisterView.showToast("注册成功");
                                   // data is turned into a JSON string; saveUserInfo finishes the
                                   // screen only if both the user and the token are stored.
                                   mRegisterView.saveUserInfo(baseResponse.data.toJsonString(), baseResponse.token);
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mRegisterView.loadingView(false, null);
                                   mRegisterView.showToast(HttpExceptionUtils.onError(throwable));
                               }
                           }
                );
    }


}
