/*
 * Pairs the registration screen with its presenter: sendCode and oauthRegister start requests, and
 * the View methods carry results back as toasts, loading state, saved user data, the phone a code
 * went to, a key and the countdown state.
 */
package com.android.braterix.user.register;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface OauthContract {

    interface View extends BaseView<Presenter>{
        void showToast(String msg);
        void loadingView(boolean isShow, String msg);
        void saveUserInfo(String data, String token);

        void setPhone(String phone);
        void setKey(String key);
        void waitingCode(boolean isWaiting);
    }

    interface Presenter extends BasePresenter {
        public void sendCode(String phone);
        public void oauthRegister(String type, String openId, String nickname, String headImg, String phone, String code, String inviteCode, String typeCode);
    }
}
