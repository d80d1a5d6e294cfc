package com.android.braterix.training.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.course.CourseLive;

/**
 * Contract between the live course screen and LiveCoursePresenter.
 */
public interface LiveCourseContract {

    interface View extends BaseView<Presenter> {

        void setLiveInfo(CourseLive courseLive);

        /**
         * msg is the server's refusal when isPermission is false, else null.
         */
        void setPermission(boolean isPermission, String msg);

        void openCourseSucceed(boolean isOpen);

        void loadingView(boolean show);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {

        void loadData(long id, String token);

        void getPermission(long id, String token);

        void openCourse(boolean isOpen, long id, String token);
    }
}
