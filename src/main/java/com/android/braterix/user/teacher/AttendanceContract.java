/*
 * Pairs the attendance screen's view and presenter: the presenter's getData takes a user token,
 * and the view receives the resulting record list through setDataView.
 */
package com.android.braterix.user.teacher;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.duty.Attendance;

import java.util.ArrayList;

public interface AttendanceContract {
    interface View extends BaseView<AttendanceContract.Presenter> {
        void setDataView(ArrayList<Attendance> data);
    }

    interface Presenter extends BasePresenter {
        void getData(String token);
    }
}
