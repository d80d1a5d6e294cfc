/*
 * Pairs the view and presenter of the email-code-then-authenticator-secret screen. The view shows
 * results, toasts and the countdown state; the presenter sends and checks codes using an integer
 * type and a user token.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.GoogleSecret;

public interface PhoneEmailVerifiedContract {

    interface View extends BaseView<Presenter> {

        void verifiedSucceed(String code, String pwd);

        void setQrView(GoogleSecret secret);

        void waitingCode(int type, boolean isWaiting);

        void showToast(String text);
    }

    interface Presenter extends BasePresenter {

        void sendCode(int type, String token);

        void bindCompare(String code, String pwd, String token);
    }
}
