/*
 * Pairs the email binding screen with its presenter: the presenter sends the verification code and
 * binds the email, then reports each outcome back through the view's callbacks.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface EmailVerifiedContract {
    interface View extends BaseView<Presenter> {
        void showToast(String message);

        void waitingCode(String email, boolean isWait);

        void bindSucceed(String email);
    }

    interface Presenter extends BasePresenter {
        void sendCode(String token, String email);
        void bindEmail(String email, String code, String token);
    }
}
