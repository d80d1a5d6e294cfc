/*
 * Runs the purchase requests for the pay screen and reports every result back through the View.
 * getPay fetches payment data for the dialog, and getActivities fetches coupon activities.
 * getBuyAsk fetches the agreement items. verifyBuyAsk checks the entered code and, on success,
 * closes the popup and calls pay, which buys the item and opens the detail screen. Every stream is
 * composed with the view's lifecycle transformer, so callbacks stop once the view is gone.
 */
package com.android.braterix.cjg;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.coupon.CouponActivity;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.CouponsResponse;
import com.braterix.library.response.TreasureResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PayTreasurePresenter implements PayTreasureContract.Presenter {

    private final PayTreasureContract.View mView;
    private final TreasureResponse mTreasureResponse;
    private final CouponsResponse mCouponsResponse;
    private final BuyAskResponse mBuyAskResponse;

    public PayTreasurePresenter(PayTreasureContract.View strategyView) {
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        // Registers itself with the view before the response objects exist.
        mView.setPresenter(this);
        mTreasureResponse = new TreasureResponse();
        mCouponsResponse = new CouponsResponse();
        mBuyAskResponse = new BuyAskResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void pay(long treasureId, int payType, long couponId, String token) {
        // On success the loading dialog is hidden, a toast shown and the detail screen opened; on
        // failure the raw throwable message is shown instead of the mapped error text.
        mTreasureResponse.buy(treasureId, payType, couponId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mView.loadingView(false);
                        mView.showToast("购买成功");
                        mView.startDetailActivity(treasureId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void getPay(long treasureId, String token) {
        // Success hands the payment data to openPayDialog, which also hides the loading dialog.
        mTreasureResponse.payType(treasureId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<PayData>>() {
                    @Override
                    public void accept(BaseResponse<PayData> baseResponse) throws Exception {
                        mView.openPayDialog(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException with code 2 opens the detail screen instead of showing a
                        // toast; every other error shows the mapped text.
                        if (throwable instanceof ApiException && ((ApiException) throwable).code == 2) {
                            mView.startDetailActivity(treasureId);
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    @Override
    public void getActivities(long treasureId, String token) {
        mCouponsResponse.getActivities(treasureId, 5, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CouponActivity>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CouponActivity>> baseResponse) throws Exception {
                        // The data may be null or empty; setActivities then hides the list.
                        mView.setActivities(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getBuyAsk(long treasureId, int payType, long couponId) {
        mBuyAskResponse.getBuyAskList()
                .compose(mView.getLifecycleTransformer())
                .subscribe(
                        baseResponse -> mView.openBuyAsk((ArrayList<BuyAsk>) baseResponse.data, treasureId, payType, couponId),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable))
                );
    }

    @Override
    public void verifyBuyAsk(String code, long treasureId, int payType, long couponId, String token) {
        mBuyAskResponse.verifyBuyAsk(code).compose(mView.getLifecycleTransformer())
                .subscribe(
                        baseResponse -> {
                            // The popup is closed before the purchase, and pay runs only after the
                            // code is accepted.
                            mView.closeBuyAsk();
                            pay(treasureId, payType, couponId, token);
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the popup stays open, because closeBuyAsk is not
                                // called.
                                mView.showToast(HttpExceptionUtils.onError(throwable));
                            }
                        }
                );
    }
}
