/*
 * Fetches one course's details for IntroduceFragment and passes them to the view's
 * loadView(CourseDetail). The request runs through the view's lifecycle transformer. Failures make
 * no call to the view, so it keeps whatever it already shows.
 */
package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.course.CourseDetail;
import com.braterix.library.response.CourseResponse;

import io.reactivex.functions.Consumer;

public class IntroducePresenter implements IntroduceContract.Presenter {
    private final IntroduceContract.View mView;
    private final CourseResponse mCourseResponse;

    public IntroducePresenter(IntroduceContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "liveView 为 null");
        // Registering here sets the view's presenter before this constructor returns.
        this.mView.setPresenter(this);
        mCourseResponse = new CourseResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCourse(long courseId) {
        mCourseResponse.getCourseInfo(courseId).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CourseDetail>>() {
                    @Override
                    public void accept(BaseResponse<CourseDetail> courseDetailBaseResponse) throws Exception {
                        // The response data is passed on as is; the view ignores null.
                        mView.loadView(courseDetailBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the subscription without any call to the view.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
