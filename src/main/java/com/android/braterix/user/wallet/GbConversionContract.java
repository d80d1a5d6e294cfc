/*
 * The contract between the GB conversion screen and its presenter. The presenter loads presets and
 * the wallet for a token and submits exchanges. The view receives presets, wallet data, toast
 * messages, and succeed with the exchanged coin amount.
 */
package com.android.braterix.user.wallet;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.Exchange;
import com.braterix.library.model.wallet.WalletFrom;

import java.util.ArrayList;

public interface GbConversionContract {
    interface View extends BaseView<GbConversionContract.Presenter> {
        void setData(ArrayList<Exchange> data);
        void showToast(String text);
        void setWalletData(WalletFrom walletFrom);
        void succeed(double coin);
    }

    interface Presenter extends BasePresenter {
        void getData();
        void getWalletData(String token);
        void exchange(String type,double coin,long id ,String token);

    }
}
