/*
 * Pairs the view and presenter for the reference info screen; InternalInfoActivity implements View
 * and drives Presenter.
 */
package com.android.braterix.internal;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;

public interface InternalInfoContract {

    interface View extends BaseView<Presenter> {

        void loadingView(boolean showProgress);

        void setData(Reference articles);

        /**
         * The activity passes -1 as the dataCount from setData.
         */
        void finishRefresh(boolean success, int dataCount);

        void showLoadFailing(boolean show);

        void buySucceed();

        void showToast(String text);

        void openBuyView(Wallet wallet, Reference reference);
    }

    /**
     * The activity calls getData with the rid extra, wallet with its loaded mModel and the user
     * token from the pay button, and buy with the Reference's referenceId once the wallet popup is
     * confirmed.
     */
    interface Presenter extends BasePresenter {

        void getData(long referenceId);
        // 购买
        void wallet(Reference referenceId, String sToken);
        void buy(long referenceId, String sToken);
    }
}
