/*
 * Pairs the wallet screen's view and presenter: the presenter loads wallet data for a user token,
 * and the view shows it, shows error toasts and ends the refresh.
 */
package com.android.braterix.user.wallet;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.WalletInfoFrom;

public interface WalletInfoContract {

    interface Presenter extends BasePresenter {

        void getData(String token);

    }

    interface View extends BaseView<Presenter> {

        void showToast(String toast);

        void setData(WalletInfoFrom from);

        /**
         * Ends the refresh indicator; dataCount is handed to SmartRefreshManager as is.
         */
        void finishRefresh(boolean success, int dataCount);
    }

}
