/*
 * Defines the calls between the weekly ranking list and its presenter, which fetches scores for a
 * user token and reports the data, the loading state and the refresh result back.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ranking.ScoreFrom;

public interface WeekRankingContract {

    interface View extends BaseView<Presenter> {

        void showToast(String str);

        void setData(ScoreFrom data);

        void loadingView(boolean toggle);

        void finishRefresh(boolean status);

        void showLoadFailing(boolean isShow);

    }

    interface Presenter extends BasePresenter {

        void getData(String token);

    }

}
