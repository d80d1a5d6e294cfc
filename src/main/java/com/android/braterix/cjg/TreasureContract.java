/*
 * Defines the view and presenter pair for the treasure screen. The presenter fetches teachers and
 * pushes them to the view through setTeachers. The view also offers toasts and a refresh that runs
 * after login changes.
 */
package com.android.braterix.cjg;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Teacher;

import java.util.ArrayList;

public interface TreasureContract {
    interface Presenter extends BasePresenter {
        void getTeachers();
    }

    interface View extends BaseView<TreasureContract.Presenter> {
        /**
         * 弹出Toast提示
         *
         * @param msg msg
         */
        void showToast(String msg);

        /**
         * 当前页面刷新数据
         */
        void refreshView();

        /**
         * 填充数据
         *
         * @param list list
         */
        void setTeachers(ArrayList<Teacher> list);
    }
}
