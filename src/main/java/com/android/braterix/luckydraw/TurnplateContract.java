/*
 * Defines the calls between the lottery wheel screen and its presenter: the presenter loads the
 * prize list and sends draws, and the view shows the results and unlocks the wheel.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ranking.Awards;
import com.braterix.library.model.ranking.AwardsFrom;

public interface TurnplateContract {

    interface View extends BaseView<Presenter> {

        void setViewData(AwardsFrom data);

        /**
         * true lets the wheel accept a new start tap.
         */
        void setOnTurnplate(boolean bol);

        void showToast(String msg);

        void takeSucceed(Awards awards);

        void showLoadFailing(boolean isShow);

    }


    interface Presenter extends BasePresenter {

        void takeGift(String userToken);

        void getData();

    }

}
