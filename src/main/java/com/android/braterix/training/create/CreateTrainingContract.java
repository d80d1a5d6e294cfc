/*
 * Declares both sides of the create-course screen: the presenter takes the form values and teacher
 * requests, and the view receives messages, the teacher list and the success signal.
 */
package com.android.braterix.training.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Teacher;

import java.util.ArrayList;

public interface CreateTrainingContract {

    interface Presenter extends BasePresenter {
        /**
         * The three time arguments carry the stamp strings built in onSavaClick, and the price
         * arrives already parsed to an int.
         */
        void create(String title,String teacher_ids,String stop_sale,int price,String start_time,String end_time,String period,String introduce,String user_token);
        void getTeachers();
    }

    interface View extends BaseView<Presenter> {

        void showToast(String message);
        void setTeachers(ArrayList<Teacher> teacherResults);
        void snedSucceed();
    }
}
