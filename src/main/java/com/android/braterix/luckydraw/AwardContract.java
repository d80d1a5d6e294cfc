/*
 * Defines how the reward list screen and its presenter talk to each other. The presenter fetches
 * the rewards. The view shows them, ends the refresh, and shows failure dialogs and toasts.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ranking.Rewards;

import java.util.ArrayList;

public interface AwardContract {

    interface View extends BaseView<Presenter> {

        void setData(ArrayList<Rewards> list);

        void finishRefresh(boolean success);

        void showLoadFailing(boolean show);

        void showToast(String msg);

    }

    interface Presenter extends BasePresenter {

        /**
         * 获取数据
         */
        void getData();

    }

}
