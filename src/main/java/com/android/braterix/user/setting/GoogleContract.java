/*
 * Declares the authenticator screen's contract: the presenter fetches the secret for a token, and
 * the view either shows it through setQrView or shows a message.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.GoogleSecret;

/**
 *   按钮消息
 *     获取验证码
 *     复制
 *   二维码
 */
public interface GoogleContract {

    interface View extends BaseView<Presenter>{
        void showToast(String txt);
        void setQrView(GoogleSecret model);
    }

    interface Presenter extends BasePresenter {
        void getCode(String token);
    }
}
