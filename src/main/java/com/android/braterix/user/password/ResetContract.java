/*
 * Pairs the reset screen with its presenter. The presenter sends a code and changes the password,
 * then reports outcomes back through the view's four callbacks.
 */
package com.android.braterix.user.password;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface ResetContract {
    interface View extends BaseView<ResetPresenter>{
        void showToast(String msg);

        void setPhone(String mPhone);

        void waitingCode(boolean isWaiting);

        void updateSuccess();
    }

    interface Presenter extends BasePresenter{

        void sendCode(String phone);

        void updatePwd(String code, String phone, String confirmPwd);
    }
}
