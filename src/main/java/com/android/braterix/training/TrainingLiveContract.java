/*
 * Pairs the teacher-filter screen's view callbacks with its presenter. The presenter fetches
 * teachers, and the view receives the list through setTeachers.
 */
package com.android.braterix.training;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Teacher;

import java.util.ArrayList;

public interface TrainingLiveContract {

  interface View extends BaseView<Presenter> {

    void showToast(String message);

    void setTeachers(ArrayList<Teacher> teachers);

    void refreshView();
  }

  interface Presenter extends BasePresenter {

    void getTeachers();
  }
}
