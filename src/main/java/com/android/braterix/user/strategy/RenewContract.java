/*
 * Pairs the renew screen's requests to its presenter with the callbacks the screen implements. The
 * activity chains them: getProductData from the pay button, getWallet from the renew popup,
 * getStrategyBuyAsk from the pay popup and verifyStrategyBuyAsk from the agreement popup; the
 * package path runs getPayType, getPackageBuyAsk and verifyPackageBuyAsk the same way.
 */
package com.android.braterix.user.strategy;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.user.ServiceDetails;

import java.util.ArrayList;

public interface RenewContract {

    //Presenter接口
    interface Presenter extends BasePresenter {
        void getData(String token);

        void pay(long strategyId, long userId, long coins, String token);

        void verifyStrategyBuyAsk(String securityCode, long strategyId, long userId, long coins, String token);

        /**
         * Takes no token, unlike the verify step that follows it.
         */
        void getStrategyBuyAsk(long strategyId, long userId, long coins);

        void getPayType(Combination bean, String token);

        void getPackageList(String token);

        void packageBuy(long packageId, long userId, long coins, String token);

        void verifyPackageBuyAsk(String securityCode, long packageId, long userId, long coins, String token);

        void getPackageBuyAsk(long packageId, long userId, long coins);

        void getProductData(String token, String productDesc);

        /**
         * The activity passes a product's strategyId as productId.
         */
        void getWallet(long productId, String token);
    }

    interface View extends BaseView<Presenter> {

        void loadingView(boolean b);

        void showToast(String string);

        void setData(ServiceDetails info);

        void openPayDialog(Combination info, StrategyCoupon wallet);

        /**
         * The ids and coin count given here are handed back unchanged to verifyStrategyBuyAsk when
         * a code is entered.
         */
        void openStrategyBuyAsk(ArrayList<BuyAsk> list, long strategyId, long teacherId, long coinNum);

        void openPackageBuyAsk(ArrayList<BuyAsk> list, long packageId, long userId, long coinNum);

        void paySucceed();

        void closeBuyAsk();

        void setPackageData(ArrayList<Combination> packageList);

        /**
         * A null productInfo or one without products gets a toast instead of a popup.
         */
        void setProductPriceData(ProductInfo productInfo, String productPriceDesc);

        void openPayView(StrategyCoupon wallet);
    }
}
