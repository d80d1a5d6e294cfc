/*
 * Performs the network side of a password reset for a ResetContract.View. Each call builds a
 * request on UserResponse, ties it to the view's lifecycle, and turns success or failure into view
 * callbacks; HttpExceptionUtils turns any error into toast text. It keeps no state beyond the view
 * and the UserResponse it creates.
 */
package com.android.braterix.user.password;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class ResetPresenter implements ResetContract.Presenter {
    private final ResetContract.View mRegisterView;
    private final UserResponse mUserResponse;

    public ResetPresenter(ResetContract.View view){
        mRegisterView = Preconditions.checkNotNull(view, "loginView 为 null");
        // Registering with the view from the constructor means that building the presenter is
        // enough to connect both sides.
        mRegisterView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    /**
     * 发送验证码
     * @param phone 用户手机号
     */
    @Override
    public void sendCode(final String phone){
        // The arguments 2 and 0 are passed as they stand. On success the countdown starts first,
        // and only then is the address recorded, so mPhone matches what the server accepted.
        mUserResponse.sendCode(phone,2,0)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> responseBody) throws Exception {
                        mRegisterView.waitingCode(true);
                        mRegisterView.setPhone(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view's send lock is cleared before the error is shown.
                        mRegisterView.waitingCode(false);
                        mRegisterView.showToast(HttpExceptionUtils.onError(throwable));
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
        // The backend call takes the address first and the code second, the reverse of this
        // method's parameter order.
        mUserResponse.updatePwd(phone, code, pwd)
                .compose(mRegisterView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String>responseTokenBaseResponse) {
                        mRegisterView.updateSuccess();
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
