/*
 * Loads the teacher list for TrainingLiveActivity. The constructor rejects a null view and
 * registers itself through setPresenter. getTeachers ties the request to the view's lifecycle
 * transformer and passes the response data to setTeachers. A failed request calls nothing on the
 * view, so the activity's loaded flag stays false and it can ask again later.
 */
package com.android.braterix.training;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.Teacher;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TrainingLivePresenter implements TrainingLiveContract.Presenter {

    private final TrainingLiveContract.View mView;
    private final UserResponse mUserResponse;

    public TrainingLivePresenter(TrainingLiveContract.View strategyView) {
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        mView.setPresenter(this);

        mUserResponse = new UserResponse();
    }

    @Override
    public void getTeachers() {
        mUserResponse.getTeachers()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Teacher>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Teacher>> response) throws Exception {
                        mView.setTeachers(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void start() {
    }
}
