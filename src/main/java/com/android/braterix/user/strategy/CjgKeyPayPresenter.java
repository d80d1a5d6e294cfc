/*
 * Runs the network side of the purchase screen, turning view requests into StrategyResponse and
 * BuyAskResponse calls and their results into view updates. Each request is composed with the
 * view's lifecycle transformer, so it stops when the activity is destroyed. The purchase steps
 * pass through the view: getWallet leads to the payment dialog, getBuyAsk to the terms popup, and
 * verifyBuyAsk closes that popup and calls pay.
 */
package com.android.braterix.user.strategy;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.StrategyResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CjgKeyPayPresenter implements CjgKeyPayContract.Presenter {

    private final CjgKeyPayContract.View mView;
    private final StrategyResponse mStrategyResponse;
    private final BuyAskResponse mBuyAskResponse;

    /**
     * A null view throws here; otherwise the presenter registers itself on the view before
     * creating the two response helpers.
     */
    public CjgKeyPayPresenter(CjgKeyPayContract.View view) {
        mView = Preconditions.checkNotNull(view, "strategyView 为 null");
        mView.setPresenter(this);
        mStrategyResponse = new StrategyResponse();
        mBuyAskResponse = new BuyAskResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWallet(Combination model, String userToken) {
        mView.loadingView(true);
        mStrategyResponse.getPackagePayType(model.packageId, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<StrategyCoupon>>() {
                    @Override
                    public void accept(BaseResponse<StrategyCoupon> response) throws Exception {
                        mView.loadingView(false);
                        mView.openPayDialog(model, response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        String errorText = HttpExceptionUtils.onError(throwable);
                        mView.showToast(errorText);
                    }
                });

    }

    @Override
    public void pay(long packageId, long couponId, String token) {
        mView.loadingView(true);
        // The third argument is always the fixed value 0L.
        mStrategyResponse.packageBuy(packageId, couponId, 0L, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.loadingView(false);
                        mView.paySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errorText = HttpExceptionUtils.onError(throwable);
                        mView.showToast(errorText);
                        mView.loadingView(false);
                    }
                });
    }

    @Override
    public void getProductInfo(String token) {
        int packageType = 1;
        token = token == null ? "" : token;
        mStrategyResponse.getPackageList(packageType, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Combination>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Combination>> response) throws Exception {
                        mView.loadingView(false);
                        mView.setPackageData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    // Failures only hide the loader, with no toast, so the grid keeps whatever it
                    // already showed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                    }
                });
    }

    @Override
    public void getBuyAsk(long packageId, long couponId) {
        mBuyAskResponse.getBuyAskList()
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> mView.openBuyAsk(response.data, packageId, couponId),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

    @Override
    public void verifyBuyAsk(String messageId, long packageId, long couponId, String userToken) {
        mBuyAskResponse.verifyBuyAsk(messageId)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.closeBuyAsk();
                    pay(packageId, couponId, userToken);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
