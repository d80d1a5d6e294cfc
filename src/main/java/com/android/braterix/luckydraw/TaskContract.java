/*
 * Pairs the task screen view with its presenter: the presenter's getData and sign report back
 * through the view's setData, signSuccee and showToast.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ranking.Tasks;

public interface TaskContract {
    interface View extends BaseView<Presenter> {
        void setData(Tasks data);
        void showLoadFailing(boolean bare);
        void showToast(String content);
        void signSuccee(boolean isSucceed,String text);
    }

    interface Presenter extends BasePresenter {
        void getData(String userToken);
        void sign(String userToken);
    }
}
