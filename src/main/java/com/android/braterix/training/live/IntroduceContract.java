/*
 * Pairs a view that shows one course's details with a presenter that fetches them by course id.
 */
package com.android.braterix.training.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.course.CourseDetail;

public interface IntroduceContract {

    interface View extends BaseView<Presenter> {
        void loadView(CourseDetail detail);
    }

    interface Presenter extends BasePresenter {

        void getCourse(long courseId);

    }
}
