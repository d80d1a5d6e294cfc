/*
 * Performs the network side of changing a password for an UpdatePwdContract.View. Each method
 * builds a request on UserResponse and ties it to the view's lifecycle. It then maps success to a
 * view callback, and maps any error to a toast through HttpExceptionUtils. Both password-change
 * methods end in the same updateSuccess call, so the view treats the code path and the
 * old-password path alike.
 */
package com.android.braterix.user.password;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class UpdatePwdPresenter implements UpdatePwdContract.Presenter {
    private final UpdatePwdContract.View mView;
    private final UserResponse mUserResponse;

    public UpdatePwdPresenter(UpdatePwdContract.View view){
        mView = Preconditions.checkNotNull(view, "loginView 为 null");
        // Registering from the constructor connects view and presenter as soon as the presenter is
        // built.
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    /**
     * 发送验证码
     *
     * @param phone 用户手机号
     */
    @Override
    public void sendCode(final String phone){
        // The arguments 2 and 0 are passed as they stand. On success the countdown starts first,
        // and the address is recorded afterwards.
        mUserResponse.sendCode(phone, 2,0)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> responseBody) throws Exception {
                        mView.waitingCode(true);
                        mView.setPhone(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view unlocks its send button before the error toast is
                        // shown.
                        mView.waitingCode(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 修改密码，confirmPwd 和 pwd 应该一致
     * @param code 短信验证码
     * @param phone 用户手机号
     * @param pwd 修改密码
     */
    @Override
    public void updatePwd(String code, final String phone, String pwd){
        // The backend takes the address first and the code second, the reverse of this method's
        // own parameter order.
        mUserResponse.updatePwd(phone, code, pwd)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String>responseTokenBaseResponse) {
                        mView.updateSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
    // 修改密码 通过原密码方式
    @Override
    public void updatePwdByFormer(String formerPwd, String pwd, String token){
        // The old password, new password and token go to the backend unchanged and in that order.
        mUserResponse.updateFormerPwd(formerPwd, pwd, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String>responseTokenBaseResponse) {
                        mView.updateSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }


    @Override
    public void start() {

    }
}
