/*
 * Pairs the strategy view, which receives a teacher list and an authority flag, with the presenter
 * calls that fetch them.
 */
package com.android.braterix.strategy;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Teacher;

import java.util.ArrayList;

public interface StrategyListContract {

    interface View extends BaseView<Presenter> {
        void setTeachers(ArrayList<Teacher> teachers);

        void setAuthority(Boolean authority);
    }

    interface Presenter extends BasePresenter {
        void getTeachers(String userToken);

        void getAuthority(int liveId, String userToken);
    }
}
