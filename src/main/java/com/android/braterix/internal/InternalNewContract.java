/*
 * Declares the contract between a screen showing NewFrom data and its presenter. The presenter
 * loads the data, checks or buys an item, and fetches the wallet. The view receives the data, the
 * purchase outcome, and the wallet paired with the chosen reference for a buy view.
 */
package com.android.braterix.internal;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.internal.NewFrom;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;

public interface InternalNewContract {

    interface View extends BaseView<Presenter> {

        void setData(NewFrom data);

        void buySucceed();

        void loadingView(boolean isShow);

        void finishRefresh(boolean isSuccess, int dataCount);

        /**
         * Receives the wallet together with the reference that was chosen, so the buy view has
         * both.
         */
        void openBuyView(Wallet wallet, Reference reference);

        void showLoadFailing(boolean isShow);

        void showToast(String msg);

        /**
         * Reports whether the item with this id has been bought.
         */
        void isBuy(boolean isBuy, long id);
    }

    interface Presenter extends BasePresenter {

        void getData(String token);

        void buy(long id, String token);

        /**
         * The item is only carried through to openBuyView along with the fetched wallet.
         */
        void wallet(Reference item, String token);

        void hasBuy(long id,String token);
    }
}
