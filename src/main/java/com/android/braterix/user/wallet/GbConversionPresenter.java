/*
 * Sends the conversion screen's three requests through a WalletResponse and routes the results
 * back to the view. Each request is bound to the view's lifecycle transformer, so results after
 * destruction are dropped. Each failure is turned into a message by HttpExceptionUtils and shown
 * as a toast. Successful preset and wallet loads go to setData and setWalletData. A successful
 * exchange shows a toast and then calls succeed with the requested coin amount, not a value taken
 * from the response.
 */
package com.android.braterix.user.wallet;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.wallet.Exchange;
import com.braterix.library.model.wallet.WalletFrom;
import com.braterix.library.response.WalletResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class GbConversionPresenter implements GbConversionContract.Presenter {

    private final GbConversionContract.View mView;

    private final WalletResponse mResponse;

    /**
     * Registers itself with the view during construction, so the view's setPresenter runs before
     * this constructor returns.
     */
    public GbConversionPresenter(GbConversionContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView, "userView 为 null");
        this.mView.setPresenter(this);
        mResponse = new WalletResponse();
    }

    @Override
    public void getData() {
        // Only presets for the "USDT" coin type are requested.
        mResponse
                .getExchangeList("USDT")
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Exchange>>>(){
                    @Override
                    public void accept(BaseResponse<ArrayList<Exchange>> trendLabelBaseResponse) throws Exception {
                        mView.setData(trendLabelBaseResponse.data);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
    @Override
    public void getWalletData(String token) {
        mResponse
                .getWallet(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<WalletFrom>>(){
                    @Override
                    public void accept(BaseResponse<WalletFrom> from) throws Exception {
                        // from.data is passed on as is, and setWalletData reads its fields.
                        mView.setWalletData(from.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void exchange(String type, double coin, long id ,String token) {
        // coin is the GB amount, widened from a long in the activity.
        mResponse
                .exchange(type,coin,id,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>(){
                    @Override
                    public void accept(BaseResponse<String> from) throws Exception {
                        // The toast is shown before succeed updates the balance and resets the
                        // amount field.
                        mView.showToast("兑换成功");
                        mView.succeed(coin);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
