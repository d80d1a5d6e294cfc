/*
 * Defines the contract between the all-courses screen and its presenter. The presenter loads pages
 * and handles a tapped course; the view gets refresh, load-more, loading and error state, and
 * opens either the pay screen or the course detail screen.
 */
package com.android.braterix.training;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.course.Course;

public interface AllTrainingContract {

    interface Presenter extends BasePresenter {

        /**
         * ltCourseId is the id of the last course already shown, used as a cursor for the next
         * page; the fragment passes 0 when loading page 1.
         */
        void getAlls(int page, int pageSize, long teacherId, long ltCourseId);

        void getPay(Course course, String userToken);
    }

    interface View extends BaseView<Presenter> {

        void finishRefresh(boolean success, int count);
        /**
         * 显示 加载更多
         *
         * @param success
         */
        void finishLoadMore(boolean success);

        /**
         * 显示加载错误;
         *
         * @param status
         */
        void showLoadFailing(boolean status);

        void refreshView();

        void showToast(String msg);

        void setData(ModelFrom<Course> data, int page);

        void startPayActivity(Course course);

        void startDetailActivity(Course course);

        void loadingView(boolean status);
    }
}
