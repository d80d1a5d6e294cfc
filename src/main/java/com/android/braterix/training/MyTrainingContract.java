/*
 * Pairs the view and presenter roles for a paged course list. The presenter loads pages either of
 * all courses or of the user's own courses, and the view receives each page with its index and is
 * told how a refresh or load-more ended.
 */
package com.android.braterix.training;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.course.Course;

public interface MyTrainingContract {
	interface View extends BaseView<Presenter> {

		void setData(ModelFrom<Course> data, int pageIndex);

		void showLoadFailing(boolean visible);

		void refreshView();

		void finishRefresh(boolean success, int dataCount);

		void finishLoadMore(boolean success);

		void showToast(String message);
	}

	interface Presenter extends BasePresenter {

		void getAlls(int page, int pageSize, long userId, long ltCourseId);

		void getMy(int pageIndex, int pageSize, long teacherId, String ltOrderId,
				   String token);

	}
}
