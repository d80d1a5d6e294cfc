/*
 * Pairs the presenter and view interfaces for the coin-extraction screen. The presenter receives
 * requests that carry a user token, and the view receives the outcomes through its callbacks.
 */
package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.ContractFrom;

public interface ExtractCoinContract {

    interface Presenter extends BasePresenter {

        void getCoinTypeData(String coinType,String token);

        void sendCode(int type, String token);

        void extractApply(long contractId, String address, double amount, String emailCode, String code,String token);

    }

    interface View extends BaseView<Presenter> {

        void setListData(String coinType, ContractFrom contractData);

        void showToast(String msg);

        /**
         * The presenter passes true after a code request succeeds and false after it fails,
         * echoing back the same type it was given.
         */
        void waitingCode(int type, boolean waiting);

        void extractSuccessful();
    }
}
