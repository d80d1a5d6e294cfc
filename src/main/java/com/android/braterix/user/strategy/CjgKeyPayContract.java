/*
 * Defines the two sides of the key purchase screen: the View that the activity implements to show
 * loading, data, toasts and popups, and the Presenter that it calls to load packages and run each
 * purchase step. The presenter reports back only through these View methods.
 */
package com.android.braterix.user.strategy;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;

import java.util.ArrayList;

public interface CjgKeyPayContract {
    interface View extends BaseView<Presenter> {
        void loadingView(boolean isLoading);

        void paySucceed();

        void setPackageData(ArrayList<Combination> data);

        void showToast(String text);

        void openPayDialog(Combination bean, StrategyCoupon giftBag);

        /**
         * Carries packageId and couponId so the view can pass them back to verifyBuyAsk when the
         * user confirms.
         */
        void openBuyAsk(ArrayList<BuyAsk> ask, long packageId, long couponId);

        void closeBuyAsk();
    }

    interface Presenter extends BasePresenter {
        void getWallet(Combination bean, String userToken);

        /**
         * Called by verifyBuyAsk once the terms are accepted, not by the view.
         */
        void pay(long packageId, long couponId, String token);

        void getProductInfo(String token);

        void getBuyAsk(long packageId, long couponId);

        void verifyBuyAsk(String messageId, long packageId, long couponId, String userToken);
    }
}
