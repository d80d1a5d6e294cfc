/*
 * Contract for the phone-code check screen. The presenter sends and compares a code for a token;
 * the view gets the countdown state, toasts and the accepted code.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface PhoneVerifieContract {

    interface View extends BaseView<Presenter> {

        void compareSucceed(String code);

        void waitingCode(String phone, boolean isWaiting);

        void showToast(String text);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the token before the phone, the reverse of PhonePresenter's sendBindCode.
         */
        void sendCode(String token, String phone);

        void bindCompare(String code, String token);
    }
}
