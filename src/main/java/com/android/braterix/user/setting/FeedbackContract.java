/*
 * Pairs the feedback screen with its presenter: the presenter uploads image files and submits
 * feedback, while the view shows messages, receives uploaded image paths, and closes on success.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

public interface FeedbackContract {
    interface View extends BaseView<Presenter> {
        void showToast(String message);

        void setImg(String url);

        void successful();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(File file, String token);

        /**
         * images is a comma-joined path list, empty when none are attached; deviceInfo is a JSON
         * string.
         */
        void complaints(String contact, String content, String deviceInfo, String images, String token);
    }
}
