/*
 * Pairs the strategy payment screen's presenter and view. Each presenter method starts a request
 * for prices, wallet or coupon data, product details, purchase questions or the purchase itself.
 * The view methods are the callbacks through which results, errors and loading state come back.
 */
package com.android.braterix.user.strategy;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;

import java.util.ArrayList;

public interface StrategyPayContract {

  interface Presenter extends BasePresenter {

    void getProductPrice(long productId, String token);

    void getWallet(long accountId, String token);

    void pay(long accountId, long productId, long scheduleId, String payPassword);

    void getProductInfo(long productId, String token);

    void getBuyAsk(long productId);

    /**
     * In StrategyPayPresenter a correct code closes the question dialog and then runs pay with the
     * same arguments.
     */
    void verifyBuyAsk(String code, long accountId, long productId, long scheduleId, String payPassword);
  }

  interface View extends BaseView<Presenter> {

    void showToast(String message);

    void setProductPriceData(ArrayList<Product> list);

    void openPayView(StrategyCoupon strategyCoupon);

    void paySucceed();

    void loadingView(boolean show);

    void setProductInfo(ProductInfo productInfo);

    void openBuyAsk(ArrayList<BuyAsk> buyAsks, long productId);

    void closeBuyAsk();
  }
}
