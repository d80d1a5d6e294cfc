/*
 * Declares the calls between the user screen and its presenter. The presenter loads user info and
 * ID-card binding data, and sends sign, open and updateConfig requests along with the user token.
 * The view receives results and state through its setters and callback methods.
 */
package com.android.braterix.user;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.AccountBind;

public interface UserContract {
    interface View extends BaseView<Presenter> {

        void clickUserLogin();

        void refreshView();

        void setUserInfo(UserInfo user, boolean isOpenCodeError);

        /**
         * Takes the same four values that the presenter's oauthLogin receives.
         */
        void oauthRegister(String type, String openid, String nickname, String headImg);

        void setIdcardDataView(AccountBind model);

        void showToast(String str);

        void openLiveSucceed(int liveId);

        void saveUserInfo(String userJson, String token);

        void setClickIdCard(boolean click);

        void loadingView(boolean loading, String text);

        //签到成功的回调
        void signSuccee(boolean success,String text);

        //修改权限成功的回调
        void updataAuthoritySuccee(boolean success,int status,String message);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo(String token);

        void getIdcardData(String token);

        void sign(String token);

        void open(int type, String token);

        void updateConfig(int status, String token);

        /**
         * This is the only presenter call that takes no token. It receives the third-party login
         * type, openid, nickname and head image.
         */
        void oauthLogin(String type, String openid, String nickname, String headImg);
    }
}
