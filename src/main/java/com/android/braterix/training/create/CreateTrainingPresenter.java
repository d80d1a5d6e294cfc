/*
 * Turns the view's requests into calls on CourseResponse and UserResponse and routes the results
 * back to the view. Each stream is composed with the view's lifecycle transformer before
 * subscribing. A successful create triggers snedSucceed, and a create error shows the throwable's
 * message as a toast. A loaded teacher list goes to setTeachers, while a teacher-load error is
 * dropped. The constructor registers this presenter with the view.
 */
package com.android.braterix.training.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.Teacher;
import com.braterix.library.response.CourseResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CreateTrainingPresenter implements CreateTrainingContract.Presenter {

    private final CreateTrainingContract.View mView;

    private final CourseResponse mCourseResponse;

    private final UserResponse mUserResponse;

    public CreateTrainingPresenter(CreateTrainingContract.View view) {
        // A null view throws here, before setPresenter is called.
        mView = Preconditions.checkNotNull(view,"strategyView \u4e3a null");
        // Runs before the two response objects exist, so the view must only store the presenter at
        // this point.
        mView.setPresenter(this);

        mCourseResponse = new CourseResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void create(String title, String teacher_ids, String stop_sale,int price, String start_time, String end_time, String period, String introduce,String user_token) {
        // The success callback ignores the response body, so any emitted response counts as a
        // successful create.
        mCourseResponse.create(title,teacher_ids,stop_sale,price,start_time,end_time,period,introduce,user_token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mView.snedSucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getTeachers() {
        mUserResponse.getTeachers()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Teacher>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Teacher>> baseResponse) throws Exception {
                        // data is passed on unchanged; if it is null, mTeachers stays null and the
                        // next guest click requests the list again.
                        mView.setTeachers(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored; the list is requested again on the next guest click
                    }
                });
    }
}
