/*
 * Fetches one page of withdrawal records from WalletResponse and passes the result or the error
 * back to the view, which it registers with in its constructor.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.WalletResponse;

public class CoinBillingPresenter implements CoinBillingContract.Presenter {
    private final CoinBillingContract.View mView;
    private final WalletResponse mResponse;

    public CoinBillingPresenter(CoinBillingContract.View view) {
        // Rejects a null view with the given message, then calls setPresenter so the view holds
        // this instance.
        this.mView = Preconditions.checkNotNull(view, "liveView 为 null");
        mView.setPresenter(this);
        mResponse = new WalletResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String startDate,String endDate, String coinName, int pageSize, int pageIndex, String lastId, String token) {
        // pageIndex goes back to the view in both callbacks, so it can replace or append the list
        // or choose which indicator to stop; the subscription is bound to the view's lifecycle
        // transformer.
        mResponse.getExtracts(startDate,endDate,coinName,pageSize,1,lastId,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.setData(response.data,pageIndex);
                    mView.showLoadFailing(false);
                }, throwable -> {
                    if (pageIndex == 1) {
                        mView.finishRefresh(false,-1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                    mView.showLoadFailing(false);
                    // The error text comes from HttpExceptionUtils.onError and is shown as a
                    // centered toast.
                    mView. showToast(HttpExceptionUtils.onError(throwable));
                });
    }
}
