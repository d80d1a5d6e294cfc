/*
 * Sends and checks type-1 codes for the phone-verification screen through UserResponse. A
 * successful check hands the entered code back to the view, which uses it to choose the next
 * screen.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class PhoneVerifiePresenter implements PhoneVerifieContract.Presenter {

    private final PhoneVerifieContract.View mView;
    private final UserResponse mUserResponse;

    public PhoneVerifiePresenter(PhoneVerifieContract.View userView) {
        this.mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String token, String phone) {
        // The phone argument is not forwarded; null is sent in its place, and the view receives an
        // empty phone in both outcomes.
        mUserResponse.bindCode("bind", null, 1, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.waitingCode("", true);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                    // A failed send unlocks the send button after the error toast.
                    mView.waitingCode("", false);
                });
    }

    @Override
    public void bindCompare(String code, String token) {

        // Uses type 1, the same type sendCode requests.
        mUserResponse.bindCompare("bind", code, 1, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Returns the user's own code rather than anything from the response, so
                        // later screens receive exactly what was typed.
                        mView.compareSucceed(code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failure only shows a toast; the view stays on the entry screen.
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

}
