/*
 * Turns the payment screen's requests into network calls and feeds the results back to the view.
 * Each method subscribes to an observable from StrategyResponse or BuyAskResponse and composes it
 * with the view's lifecycle transformer. On success it hands the response data to one view
 * callback; on failure it shows the message HttpExceptionUtils derives from the error. The
 * purchase flow is chained: getBuyAsk opens the question list, and verifyBuyAsk checks the answer,
 * closes the dialog and only then calls pay. The presenter hides the loading indicator but never
 * shows it, so showing it is left to the caller.
 */
package com.android.braterix.user.strategy;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.StrategyResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class StrategyPayPresenter implements StrategyPayContract.Presenter {

  private final StrategyPayContract.View mStrategyView;

  private final StrategyResponse mStrategyResponse;

  private final BuyAskResponse mBuyAskResponse;

  /**
   * The view receives this presenter through setPresenter before the two response objects are
   * created; a null view throws here with the given message.
   */
  @SuppressWarnings("ConstantConditions")
  public StrategyPayPresenter(StrategyPayContract.View strategyView) {
    mStrategyView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
    mStrategyView.setPresenter(this);

    mStrategyResponse = new StrategyResponse();
    mBuyAskResponse = new BuyAskResponse();
  }

  @Override
  public void start() {
  }

  @Override
  public void getProductPrice(long productId, String token) {
    // A null token becomes an empty string before the request is built, whereas getWallet and pay
    // pass their arguments on unchanged.
    token = null == token ? "" : token;
    mStrategyResponse.getProductPrice(productId, token)
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(new Consumer<BaseResponse<ArrayList<Product>>>() {
              @Override
              public void accept(BaseResponse<ArrayList<Product>> baseResponse) throws Exception {
                // The loader is hidden on both success and failure, so it cannot stay up after
                // either outcome.
                mStrategyView.loadingView(false);
                mStrategyView.setProductPriceData(baseResponse.data);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                mStrategyView.loadingView(false);
                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
              }
            });
  }

  @Override
  public void getWallet(long accountId, String token) {
    mStrategyResponse.getPayType(accountId, token)
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(new Consumer<BaseResponse<StrategyCoupon>>() {
              @Override
              public void accept(BaseResponse<StrategyCoupon> baseResponse) throws Exception {

                // Unlike getProductPrice and getProductInfo, this flow never touches the loading
                // indicator.
                mStrategyView.openPayView(baseResponse.data);

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {

                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
              }
            });
  }

  @Override
  public void pay(long accountId, long productId, long scheduleId, String payPassword) {
    mStrategyResponse.buy(accountId, productId, scheduleId, payPassword)
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(new Consumer<BaseResponse<String>>() {
              @Override
              public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                // The response body is ignored; only the absence of an error counts as success.
                mStrategyView.paySucceed();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {

                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
              }
            });
  }

  @Override
  public void getProductInfo(long productId, String token) {
    token = null == token ? "" : token;
    io.reactivex.Observable<BaseResponse<ProductInfo>> observable;
    // A positive id queries that product, while zero or a negative id uses the token-only
    // overload; for example, productId 0 asks without an id.
    if (productId > 0) {
      observable = mStrategyResponse.getProductInfo(productId, token);
    }else{
      observable = mStrategyResponse.getProductInfo(token);
    }
    observable.compose(mStrategyView.getLifecycleTransformer())
            .subscribe(new Consumer<BaseResponse<ProductInfo>>() {
              @Override
              public void accept(BaseResponse<ProductInfo> baseResponse) throws Exception {

                mStrategyView.loadingView(false);
                mStrategyView.setProductInfo(baseResponse.data);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                mStrategyView.loadingView(false);
                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
              }
            });
  }

  @Override
  public void verifyBuyAsk(String verifyCode, long accountId, long productId, long scheduleId, String payPassword) {
    mBuyAskResponse.verifyBuyAsk(verifyCode)
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(baseResponse -> {
              // The dialog closes before pay starts, and a failed verification never reaches pay,
              // only the error toast.
              mStrategyView.closeBuyAsk();
              pay(accountId, productId, scheduleId, payPassword);
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
              }
            });
  }

  @Override
  public void getBuyAsk(long productId) {
    mBuyAskResponse.getBuyAskList()
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(baseResponse -> {
              // productId is not sent with this request; it is only passed along to openBuyAsk
              // together with the list.
              mStrategyView.openBuyAsk(baseResponse.data, productId);
            }, throwable -> {
              mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
            });
  }
}
