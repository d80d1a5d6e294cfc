package com.android.braterix.user.login;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

/**
 * Contract between the login screen and its presenter, covering password login, third-party login
 * and the phone verification token.
 */
public interface LoginContract {

    /**
     * The view is typed to the concrete LoginPresenter, not to the Presenter interface below, so
     * setPresenter accepts only that class.
     */
    interface View extends BaseView<LoginPresenter> {

        /**
         * 加载状态
         *
         * @param isLoading Boolean
         * @param message   String
         */
        void loadingView(boolean isLoading, String message);

        /**
         * 显示提示信息
         *
         * @param message String
         */
        void showToast(String message);

        /**
         * 保存用户数据
         *
         * @param data  String
         * @param token String
         */
        void saveUserInfo(String data, String token);

        /**
         * 跳转三方登录
         *
         * @param type     String
         * @param openId   String
         * @param name     String
         * @param headUrl  String
         */
        void oauthRegister(String type, String openId, String name, String headUrl);

        /**
         * 设置手机验证登录Token
         *
         * @param token String
         */
        void setLoginToken(String token);

        /**
         * 登录成功
         */
        void onLogin();

        /**
         * 验证失败
         *
         * @param message String
         */
        void onValidateFailed(String message);

        /**
         * App关闭侧滑
         */
        void closeDrag(int type);
    }

    /**
     * Results come back through the View. getLoginToken answers through setLoginToken, and
     * verifyLoginToken answers through onLogin or onValidateFailed.
     */
    interface Presenter extends BasePresenter {

        /**
         * 登录
         *
         * @param userName   String
         * @param pwd        String
         * @param deviceId   String
         * @param loginToken String
         */
        void login(String userName, String pwd, String deviceId, String loginToken);

        /**
         * 三方登录
         *
         * @param type     String
         * @param openId   String
         * @param name     String
         * @param headUrl  String
         */
        void oauthLogin(String type, String openId, String name, String headUrl);

        /**
         * 获取手机验证登录的Token
         */
        void getLoginToken();

        /**
         * 验证Token是否有效
         *
         * @param type  int
         * @param token String
         */
        void verifyLoginToken(int type, String token);
    }
}
