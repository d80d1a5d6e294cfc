/*
 * Carries out the payment screen's network requests and returns results to the view. Each method
 * subscribes to a request from one of three response helpers and composes it with the view's
 * lifecycle transformer. Successes go to the matching view callback, and every failure becomes a
 * showToast message. The purchase is split in two steps: getBuyAsk loads the agreement list, and
 * verifyBuyAsk checks the user's code and then itself calls buy.
 */
package com.android.braterix.cloud;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.CalculateResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CloudPayPresenter implements CloudPayContract.Presenter {

    /**
     * Source of the user's GB balance.
     */
    private final UserResponse mResponse;
    private final CloudPayContract.View mView;
    private final CalculateResponse mCalculateResponse;
    /**
     * Loads the purchase agreement list and verifies the code the user enters.
     */
    private final BuyAskResponse mBuyAskResponse;

    public CloudPayPresenter(CloudPayContract.View view) {
        mView = Preconditions.checkNotNull(view, "view 为 null");
        // Registers itself with the view inside the constructor, so the view holds this presenter
        // as soon as construction ends.
        mView.setPresenter(this);
        mResponse = new UserResponse();
        mCalculateResponse = new CalculateResponse();
        mBuyAskResponse = new BuyAskResponse();
    }

    /**
     * Nothing to load at start; the view triggers each request itself.
     */
    @Override
    public void start() {

    }

    /* 获取 服务币  */
    @Override
    public void getCoin(String token) {
        mResponse
                .coin(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Integer>>() {
                    @Override
                    public void accept(BaseResponse<Integer> response) throws Exception {
                        // The balance value is passed on as received.
                        mView.setCoin(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /* 购买 */
    @Override
    public void buy(long calculateId, long buyCount, String token) {
        mCalculateResponse
                .buy(calculateId, buyCount, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Success is judged only by the request completing; the response body is
                        // not inspected.
                        mView.buySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /* 获取购买协议 */
    @Override
    public void getBuyAsk(long calculateId, long buyCount) {
        // The id and count are not sent with this request; they only ride along to openBuyAsk for
        // the later purchase.
        mBuyAskResponse
                .getBuyAskList()
                .compose(mView.getLifecycleTransformer())
                .subscribe(response ->
                {
                    // The list is cast to ArrayList to match the view's signature.
                    mView.openBuyAsk((ArrayList<BuyAsk>) response.data,
                            calculateId, buyCount);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void verifyBuyAsk(String code, long calculateId, long buyCount, String token) {
        // Only the code is sent for checking; the id, count and token wait for the purchase.
        mBuyAskResponse
                .verifyBuyAsk(code)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response ->
                {
                    // The popup closes before the purchase starts. On failure it stays open with
                    // an error toast, so the user can retry the code.
                    mView.closeBuyAsk();
                    buy(calculateId, buyCount, token);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
