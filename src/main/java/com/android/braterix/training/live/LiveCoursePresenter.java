/*
 * Turns the view's requests for a live course into calls on a CourseResponse and reports each
 * result or error back to the view. The constructor stores the view and registers this presenter
 * with it. Each request passes its stream through the view's lifecycle transformer, then
 * subscribes with a success consumer and an error consumer. Errors become a message through
 * HttpExceptionUtils.onError.
 */
package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.course.CourseLive;
import com.braterix.library.response.CourseResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class LiveCoursePresenter implements LiveCourseContract.Presenter {
    private final LiveCourseContract.View mView;
    private final UserResponse mUserResponse;
    private final CourseResponse mCourseResponse;

    /**
     * Preconditions.checkNotNull throws a NullPointerException when liveView is null, so every
     * later mView call can rely on a view being present.
     */
    public LiveCoursePresenter(LiveCourseContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");

        mView.setPresenter(this);
        mUserResponse = new UserResponse();
        mCourseResponse = new CourseResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(long id, String token) {
        // Both paths hide the loading view and this method never shows it, so showing it is left
        // to the caller. On success only courseLive.data reaches the view; on failure the error
        // text is shown as a toast.
        mCourseResponse
                .detail(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CourseLive>>() {
                    @Override
                    public void accept(BaseResponse<CourseLive> courseLive) throws Exception {
                        mView.setLiveInfo(courseLive.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getPermission(long id, String token) {
        // Any successful response grants permission with a null message, whatever its body holds.
        // An error denies it and passes the error text along.
        mCourseResponse
                .getPermission(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {

                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mView.setPermission(true, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setPermission(false, HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * isOpen picks the open call or the close call. It is final so the success consumer can report
     * the same value back. An error only shows a toast and leaves the view's open state untouched.
     */
    @Override
    public void openCourse(final boolean isOpen, long id, String token) {
        (isOpen ? mCourseResponse.open(id, token) : mCourseResponse.close(id, token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mView.openCourseSucceed(isOpen);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
