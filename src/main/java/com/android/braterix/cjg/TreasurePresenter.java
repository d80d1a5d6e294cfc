/*
 * Loads the teacher list for the treasure view. The constructor registers this object as the
 * view's presenter. getTeachers subscribes to UserResponse's teacher request, bound to the view's
 * lifecycle, and passes the response data to setTeachers.
 */
package com.android.braterix.cjg;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.Teacher;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TreasurePresenter implements TreasureContract.Presenter {
    private final UserResponse mUserResponse;
    private final TreasureContract.View mView;

    public TreasurePresenter(TreasureContract.View strategyView) {
        this.mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        this.mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getTeachers() {

        // A failure leaves the view untouched, so its isLoadTeachers stays false and its next
        // onStart or list-button tap requests again. response.data is passed on unchanged, and
        // setTeachers expects it to be non-null.
        mUserResponse
                .getTeachers()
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

}
