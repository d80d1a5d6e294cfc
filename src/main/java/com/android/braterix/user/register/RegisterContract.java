/*
 * Pairs the registration screen with its presenter: the view shows messages, records the number a
 * code went to, receives the registered user and starts or cancels the code countdown, while the
 * presenter sends codes and registers.
 */
package com.android.braterix.user.register;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.User;

public interface RegisterContract {

    interface View extends BaseView<RegisterPresenter> {

        void showToast(String info);

        void setPhone(String phone);

        void setUser(User user, String token);

        void waitingCode(boolean isWaiting);
    }

    interface Presenter extends BasePresenter {

        void sendCode(String phone);

        void register(String code, String phone, String pwd, String name, String inviteCode, String isAuthenticationReference);

    }
}
