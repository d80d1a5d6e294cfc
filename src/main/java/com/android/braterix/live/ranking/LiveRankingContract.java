/*
 * Pairs the ranking screen with its presenter. The presenter fetches data, and the view toggles
 * loading, shows the model or shows a message.
 */
package com.android.braterix.live.ranking;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.live.RankingModel;

public interface LiveRankingContract {

    interface View extends BaseView<Presenter> {

        void loadingView(boolean isLoading);

        void setData(RankingModel model);

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {

        void getData();
    }
}
