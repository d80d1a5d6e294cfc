/*
 * Pairs the change-password screen with its presenter. The presenter can send a code, change the
 * password with a code, or change it with the old password and a token.
 */
package com.android.braterix.user.password;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface UpdatePwdContract {
    interface View extends BaseView<Presenter>{
        void showToast(String msg);

        void setPhone(String mPhone);

        void waitingCode(boolean isWaiting);

        void updateSuccess();
    }

    interface Presenter extends BasePresenter {

        void sendCode(String phone);

        void updatePwd(String code, String phone, String confirmPwd);

        void updatePwdByFormer(String formerPwd, String pwd, String token);
    }
}
