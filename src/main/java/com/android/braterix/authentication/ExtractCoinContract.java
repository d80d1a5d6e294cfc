package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.ContractFrom;

/**
 * Pairs the withdrawal screen with the presenter that runs its requests.
 */
public interface ExtractCoinContract {

    interface Presenter extends BasePresenter {

        void getCoinTypeData(String token,String coinType);

        void sendCode(int type, String phone);

        void extractApply(long contractId, String token, double amount, String address, String coinType,String code);

    }

    interface View extends BaseView<Presenter> {

        /**
         * Receives the contract list together with the coin type it was requested for.
         */
        void setListData(String coinType, ContractFrom contractData);

        void showToast(String msg);

        void waitingCode(int type, boolean waiting);

        void extractSuccessful();
    }
}
