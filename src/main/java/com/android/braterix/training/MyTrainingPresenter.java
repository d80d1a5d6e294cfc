/*
 * Fetches course pages either for all of a user's courses or for the user's own orders, and hands
 * each result to the view. The constructor attaches the presenter to the view, and each request is
 * bound to the view's lifecycle transformer. Successful pages go to setData with the caller's page
 * number. Failures show a toast and end the refresh when the page is 1, or the load-more
 * otherwise.
 */
package com.android.braterix.training;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.course.Course;
import com.braterix.library.response.CourseResponse;

import io.reactivex.functions.Consumer;

public class MyTrainingPresenter implements MyTrainingContract.Presenter {

	private final MyTrainingContract.View mView;

	private final CourseResponse mCourseResponse;

	public MyTrainingPresenter(MyTrainingContract.View strategyView) {
		this.mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
		mView.setPresenter(this);
		mCourseResponse = new CourseResponse();
	}

	@Override
	public void start() {

	}

	@Override
	public void getAlls(int page, int pageSize, long userId, long ltCourseId) {
		mCourseResponse.getAlls(1, pageSize, userId, ltCourseId)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<ModelFrom<Course>>>() {
					@Override
					public void accept(BaseResponse<ModelFrom<Course>> response) throws Exception {
						// Unlike AllTrainingPresenter, no loading view is hidden here, because
						// this contract's view has no such method.
						mView.setData(response.data, page);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (page == 1) {
							mView.finishRefresh(false, 0);
						} else {
							mView.finishLoadMore(false);
						}
						mView.showToast(HttpExceptionUtils.onError(throwable));

					}
				});
	}

	@Override
	public void getMy(int page, int pageSize, long teacherId, String ltOrderId, String token) {
		// A null token is sent as an empty string, so the request always has a token value.
		if (token == null) {
			token = "";
		}
		mCourseResponse.getMy(1, pageSize, teacherId, ltOrderId, token)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<ModelFrom<Course>>>() {
					@Override
					public void accept(BaseResponse<ModelFrom<Course>> response) throws Exception {
						mView.setData(response.data, page);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// The toast is shown before the indicator is finished; in getAlls above
						// the order is reversed, but both paths end the refresh for page 1 and the
						// load-more otherwise.
						mView.showToast(HttpExceptionUtils.onError(throwable));
						if (page == 1) {
							mView.finishRefresh(false, 0);
						} else {
							mView.finishLoadMore(false);
						}

					}
				});
	}
}
