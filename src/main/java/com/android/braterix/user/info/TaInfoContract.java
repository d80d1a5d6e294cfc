/*
 * Defines the two sides used by both info screens. Each activity calls Presenter methods to fetch,
 * upload or save data, and the results come back through View callbacks.
 */
package com.android.braterix.user.info;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.UserBasicInfo;
import com.braterix.library.model.user.UserHeadimgApply;

import java.io.File;

public interface TaInfoContract {

    interface Presenter extends BasePresenter {
        /**
         * Fetches another user's info by id; the result goes to setData.
         */
        void getData(long userId, String token);

        /**
         * Fetches the signed-in user's own info by token alone.
         */
        void getData(String token);

        /**
         * Success is reported through uploadSucceed, failure through uploadFailing.
         */
        void uploadImg(File mFile, String token);

        void saveUser(int sex, String headImg, String introduction, String token);

        /**
         * The result arrives in setHeadimgApply.
         */
        void getHeadimgApply(String token);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String content);

        void setHeadimgApply(UserHeadimgApply data);

        void setData(UserBasicInfo data);

        void uploadSucceed(String userHeadImg);

        void uploadFailing();

        /**
         * Called after a save succeeds.
         */
        void saveSucceed(int sex, String introduction, String headImg);
    }
}
