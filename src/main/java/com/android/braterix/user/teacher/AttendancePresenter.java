/*
 * Fetches duty attendance records for a token and passes them to the view. The constructor
 * registers itself with the view, so the view must be able to accept setPresenter while the
 * presenter is still being built.
 */
package com.android.braterix.user.teacher;

import com.google.common.base.Preconditions;
import com.braterix.library.model.duty.Attendance;
import com.braterix.library.response.DutyResponse;

import java.util.ArrayList;

public class AttendancePresenter implements AttendanceContract.Presenter {

    private final AttendanceContract.View mView;

    private final DutyResponse mResponse;

    public AttendancePresenter(AttendanceContract.View mView){
        this.mView = Preconditions.checkNotNull(mView, "userView 为 null");
        this.mView.setPresenter(this);
        this.mResponse=new DutyResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(String token) {
        // The lifecycle transformer from the view ends the request when the activity is destroyed.
        mResponse.getDetail(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(
                        trendLabelBaseResponse -> {
                            // The response data is cast to ArrayList before display; a failed
                            // request leaves the view as it was.
                            mView.setDataView((ArrayList<Attendance>) trendLabelBaseResponse.data);
                        },
                        throwable -> {
                        });
    }
}
