package com.android.braterix.user;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.UserHeadimgApply;

import java.io.File;

/**
 * 个人设置页面
 */

public interface UserInfoContract {
    /**
     * Presenter for the personal settings page; every call passes the caller's token on to the
     * request.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取更新头像秘钥
         *
         * @param token
         */
        void getHeadimgApply(String token);

        /**
         * 上传头像
         *
         * @param file
         * @param token
         */
        void uploadImg(File file, String token);
    }

    /**
     * UserInfoPresenter reports every failure only through showToast.
     */
    interface View extends BaseView<UserInfoContract.Presenter> {
        /**
         * 更新头像秘钥
         *
         * @param imgApply 秘钥
         */
        void setHeadimgApply(UserHeadimgApply imgApply);

        /**
         * 提示成功
         *
         * @param code
         */
        void updateSuccess(String code);

        /**
         * Toast提示
         *
         * @param text
         */
        void showToast(String text);
    }
}
