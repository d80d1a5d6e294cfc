/*
 * Implements the renewal screen's presenter: every method except the empty start() sends one
 * request through one of the three response objects and reports the result or an error toast back
 * to the view. Each request is passed through the view's lifecycle transformer before subscribing.
 * Purchases run as chains: getWallet or getPayType hands payment data to the view,
 * getStrategyBuyAsk or getPackageBuyAsk fetches the agreement list, and the matching verify method
 * calls pay or packageBuy only after the server accepts the answer. A successful package purchase
 * then calls getData to reload the service details.
 */
package com.android.braterix.user.strategy;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.user.ServiceDetails;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link RenewActivity RenewActivity}) and retrieves the data and updates
 * the UI as required.
 */
public class RenewPresenter implements RenewContract.Presenter {

    private final RenewContract.View mView;

    private final StrategyResponse mStrategyResponse;

    private final UserResponse mUserResponse;

    private final BuyAskResponse mBuyAskResponse;

    /**
     * The view must be non-null, or construction fails at once with the given message.
     */
    public RenewPresenter(RenewContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView, "strategyView 为 null");
        // The presenter registers itself on the view before the three response fields are
        // assigned, so the view must not start a request from inside setPresenter, because those
        // fields are still null at that point.
        this.mView.setPresenter(this);
        mStrategyResponse = new StrategyResponse();
        mUserResponse = new UserResponse();
        mBuyAskResponse = new BuyAskResponse();
    }

    @Override
    public void getProductData(String token, String loadView) {
        // A null token is sent as an empty string rather than skipping the request; only this
        // method and getData normalise the token this way.
        if (token == null) {
            token = "";
        }
        // The view's lifecycle transformer is composed in before subscribe, so the view decides
        // when the subscription stops delivering results.
        mStrategyResponse.getProductInfo(token).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<ProductInfo>>() {
                    @Override
                    public void accept(BaseResponse<ProductInfo> baseResponse) throws Exception {
                        // The loading view is hidden on both success and error, so the spinner
                        // does not stay up whichever way the request ends.
                        mView.loadingView(false);
                        // The loadView argument is not used here and is handed back to the view
                        // unchanged alongside the product data.
                        mView.setProductPriceData(baseResponse.data, loadView);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getWallet(long strategyId, String UToken) {
        // Fetches the payment options for one strategy and passes the StrategyCoupon to
        // openPayView; unlike the package path in getPayType, it does not toggle the loading view.
        mStrategyResponse.getPayType(strategyId, UToken).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<StrategyCoupon>>() {
                    @Override
                    public void accept(BaseResponse<StrategyCoupon> baseResponse) throws Exception {
                        // 获取支付类型数据完成
                        mView.openPayView(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void pay(long strategyId, long teacherId, long couponId, String token) {
        // On success only paySucceed is called and the response body is ignored; on failure the
        // error is shown as a toast.
        mStrategyResponse.buy(strategyId, teacherId, couponId, token).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.paySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getData(String Utoken) {
        if (Utoken == null) {
            Utoken = "";
        }
        // A failed service lookup only hides the loading view and shows no toast. This method is
        // also used to refresh the screen after packageBuy succeeds.
        mUserResponse.getService(Utoken).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<ServiceDetails>>() {
                    @Override
                    public void accept(BaseResponse<ServiceDetails> baseResponse) throws Exception {
                        // The data is set before the loading view is hidden, so the screen is
                        // filled by the time the spinner goes away.
                        mView.setData(baseResponse.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                    }
                });
    }

    @Override
    public void getPackageList(String token) {
        mStrategyResponse.getPackageList(token).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<ArrayList<Combination>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Combination>> baseResponse) throws Exception {
                        // 套餐数据获取完成
                        mView.setPackageData(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void getPayType(Combination data, String token) {
        // The package must be non-null because its packageId is read at once. The same Combination
        // is captured and returned with the coupon data, so the dialog knows which package it is
        // paying for.
        mView.loadingView(true);
        mStrategyResponse.getPackagePayType(data.packageId, token).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<StrategyCoupon>>() {
                    @Override
                    public void accept(BaseResponse<StrategyCoupon> baseResponse) throws Exception {
                        // 获取支付类型数据完成
                        mView.openPayDialog(data, baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getStrategyBuyAsk(long strategyId, long teacherId, long couponId) {
        // The three ids are not sent with the agreement request. They are only carried through to
        // openStrategyBuyAsk so the agreement view can pass them back to verifyStrategyBuyAsk.
        mBuyAskResponse.getBuyAskList().
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<ArrayList<BuyAsk>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<BuyAsk>> buyAskBaseResponse) throws Exception {
                        mView.openStrategyBuyAsk(buyAskBaseResponse.data, strategyId, teacherId, couponId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void verifyStrategyBuyAsk(String ask, long strategyId, long teacherId, long couponId, String userToken) {
        // The server checks the user's answer first. Only on success is the agreement closed and
        // the purchase started; on failure the agreement stays open and the error is shown as a
        // toast.
        mBuyAskResponse.verifyBuyAsk(ask).
                compose(mView.getLifecycleTransformer()).
                subscribe(stringBaseResponse -> {
                    mView.closeBuyAsk();
                    // Calls pay with the same ids that were carried through the agreement step, so
                    // the purchase matches what the user confirmed.
                    pay(strategyId, teacherId, couponId, userToken);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getPackageBuyAsk(long packageId, long teacherId, long couponId) {
        // Same as getStrategyBuyAsk, but the ids are handed to the package agreement view.
        mBuyAskResponse.getBuyAskList().
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<ArrayList<BuyAsk>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<BuyAsk>> buyAskBaseResponse) throws Exception {
                        mView.openPackageBuyAsk(buyAskBaseResponse.data, packageId, teacherId, couponId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void verifyPackageBuyAsk(String ask, long packageId, long teacherId, long couponId, String userToken) {
        mBuyAskResponse.verifyBuyAsk(ask).
                compose(mView.getLifecycleTransformer()).
                subscribe(stringBaseResponse -> {
                    mView.closeBuyAsk();
                    // A verified package answer leads to packageBuy, which manages its own loading
                    // view.
                    packageBuy(packageId, teacherId, couponId, userToken);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void packageBuy(long packageId, long teacherId, long couponId, String token) {
        // The loading view is shown before the purchase and hidden in both callbacks.
        mView.loadingView(true);
        mStrategyResponse.packageBuy(packageId, teacherId, couponId, token).
                compose(mView.getLifecycleTransformer()).
                subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Reloads the service details so the screen reflects the new package;
                        // getData hides the loading view again when it finishes.
                        getData(token);
                        mView.showToast("购买成功");
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        mView.loadingView(false);
                    }
                });
    }

    /**
     * Does nothing, so no data is loaded until the view calls one of the request methods.
     */
    @Override
    public void start() {

    }
}
