/*
 * Loads coin order records for a view. getData picks a getFills call by order type and ties the
 * request to the view's lifecycle transformer. It then reports data, or a failure, back to the
 * same view. The constructor registers the presenter with the view, so the view must exist before
 * the presenter is built.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.wallet.CoinOrderFrom;
import com.braterix.library.response.WalletResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CoinOrdersPresenter implements CoinOrdersContract.Presenter {

    private final CoinOrdersContract.View mView;

    private final WalletResponse mResponse;

    public CoinOrdersPresenter(CoinOrdersContract.View view) {
        // A null view fails here with the given message, before setPresenter could be called on
        // it.
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new WalletResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String coinName, int orderType, int pageSize, final int page, String lastId, String token) {
        Observable<BaseResponse<CoinOrderFrom>> observable;

        // Type 3 uses the wider getFills overload with two zeros ahead of pageSize. Every other type
        // is passed straight through.
        if (orderType == 3) {
            observable = mResponse.getFills(coinName, 0, 0, pageSize, 1, lastId, token);
        } else {
            observable = mResponse.getFills(coinName, orderType, pageSize, 1, lastId, token);
        }

        // With no observable the method returns quietly, and the view's loading state is left as
        // it was.
        if (observable == null) {
            return;
        }
        // The view's transformer decides when the subscription is cut, so results are not
        // delivered after that lifecycle point.
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CoinOrderFrom>>() {
                    @Override
                    public void accept(BaseResponse<CoinOrderFrom> response) throws Exception {
                        // The caller's page number is handed back with the data, and the loading
                        // indicator is hidden only after setData.
                        mView.setData(response.data, page);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // A failure on page 1 ends the pull-to-refresh with false and -1. A
                        // failure on any later page ends load-more instead.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

}
