/*
 * Presenter for phone binding. sendBindCode asks UserResponse for a type-1 code for the given
 * phone. updatePhone submits the phone together with the new and the previous codes. Results reach
 * the view through waitingCode, showToast and complete, and every request ends with the view's
 * lifecycle transformer.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class PhonePresenter implements PhoneContract.Presenter {

    private final PhoneContract.View mView;
    private final UserResponse mUserResponse;

    /**
     * The presenter registers itself with the view before the UserResponse exists.
     */
    public PhonePresenter(PhoneContract.View userView) {
        this.mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendBindCode(String phone, String token) {
        mUserResponse.bindCode("bind", phone, 1, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.waitingCode(true);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                    // Clears the view's waiting state after a failed send so the user can retry.
                    mView.waitingCode(false);
                });
    }

    @Override
    public void updatePhone(String phone, String code, String originalCode, String token) {

        mUserResponse.bindPhone(phone, code, originalCode, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // On success the first argument is the phone number; on failure it carries
                        // the error text. The view must read the flag before it uses the string.
                        mView.complete(phone, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.complete(HttpExceptionUtils.onError(e), false);
                    }
                });

    }
}
