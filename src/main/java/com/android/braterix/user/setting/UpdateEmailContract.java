package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

/**
 * 描述 : 更换邮箱Contract
 */
public interface UpdateEmailContract {
    /**
     * waitingCode and waitingOldCode get true only after the server accepts a send, which starts
     * the countdown. They get false after a failure, which re-enables the button.
     */
    interface View extends BaseView<Presenter> {

        void showToast(String toastText);

        /**
         * 等待新邮箱发送的验证码
         *
         * @param isAlsoWaiting true：倒计时开启
         *                      false：倒计时停止
         */
        void waitingCode(boolean isAlsoWaiting);

        /**
         * 等待原邮箱发送的验证码
         *
         * @param isAlsoWaiting true：倒计时开启
         *                      false：倒计时停止
         */
        void waitingOldCode(boolean isAlsoWaiting);

        /**
         * 修改绑定成功
         */

        void bindSucceed(String email);


    }

    /**
     * In bindEmail, targetCode carries either the account password or the Google code, depending on
     * which input the screen shows.
     */
    interface Presenter extends BasePresenter {

        /**
         * 发送验证码
         */
        void sendCode(String token, String email);


        /**
         * 发送原邮箱验证码
         */
        void sendCode(String token);


        /**
         * 绑定邮箱
         *
         * @param email  邮箱
         * @param code   新邮箱验证码
         * @param originalCode 旧邮箱验证码
         * @param targetCode   账号密码或谷歌验证码
         * @param token  用户token
         */
        void bindEmail(String email, String code, String originalCode, String targetCode, String token);

    }
}
