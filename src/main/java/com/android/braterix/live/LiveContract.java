/*
 * Declares the pair of interfaces that a live screen and its presenter implement. The presenter
 * takes ids and a user token for loading, coin, strategy, treasure and title requests, and the
 * view receives loading state, live details, results and toasts.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.cjg.Treasure;

public interface LiveContract {
    interface View extends BaseView<Presenter> {

        void loadingView(boolean isLoading);

        void setLoadingRefresh();

        void setLiveInfo(LiveDetail data);

        void openTreasure(long isLock);

        void openPayTreasure(Treasure treasure);

        void openStrategy(long id);

        void updateTitleSucceed(String title);

        void showToast(String msg);

        void showToast(Throwable e);
    }

    interface Presenter extends BasePresenter {

        /**
         * Token order varies here: loadData, getStrategy and getTreasure take it last, while
         * earnCoin and updateTitle take it first.
         */
        void loadData(long liveId, String token);

        void earnCoin(String userToken, long liveId);

        void getStrategy(long id, String token);

        void getTreasure(long liveId, String token);

        void updateTitle(String userToken, long id, String title);
    }


}
