/*
 * Fetches a page of courses and starts the payment check for one course, sending each outcome to
 * the view the presenter was built with. The constructor registers the presenter with that view,
 * so each one holds the other. Each request is wrapped in the view's lifecycle transformer before
 * it is subscribed. Success and error callbacks then call different view methods.
 */
package com.android.braterix.training;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.Course;
import com.braterix.library.response.CourseResponse;

import io.reactivex.functions.Consumer;

public class AllTrainingPresenter implements AllTrainingContract.Presenter {

	private final AllTrainingContract.View mView;

	private final CourseResponse mCourseResponse;

	public AllTrainingPresenter(AllTrainingContract.View strategyView) {
		// checkNotNull throws NullPointerException with the given message if the view is null;
		// otherwise the view is stored and then given this presenter.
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
						// The caller's page number is passed along so the view can tell a first
						// page from a later one and either replace or append the items.
						mView.setData(response.data, page);
						mView.loadingView(false);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A failed first page ends the refresh indicator with a count of 0, and
						// any later page ends the load-more indicator. That way the indicator that
						// started the request is the one that stops.
						if (page == 1) {
							mView.finishRefresh(false, 0);
						} else {
							mView.finishLoadMore(false);
						}
						mView.loadingView(false);
						mView.showToast(HttpExceptionUtils.onError(throwable));

					}
				});
	}

	@Override
	public void getPay(Course model, String payType) {
		// A null pay type is replaced with an empty string before the request is built.
		if (payType == null) {
			payType = "";
		}
		mCourseResponse.payType(model.courseId, payType)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<PayData>>() {
					@Override
					public void accept(BaseResponse<PayData> response) throws Exception {
						mView.startPayActivity(model);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Only ApiException carries a server code, so only it can send the user to
						// the detail screen; other codes show the exception's own message. Any
						// other throwable is turned into text by HttpExceptionUtils.
						if (throwable instanceof ApiException) {
							int code = ((ApiException) throwable).code;
							if (code == 2) {  // 去详情页
								mView.startDetailActivity(model);
							} else {
								mView.showToast(throwable.getMessage());
							}
						} else {
							mView.showToast(HttpExceptionUtils.onError(throwable));
						}

					}
				});
	}
}
