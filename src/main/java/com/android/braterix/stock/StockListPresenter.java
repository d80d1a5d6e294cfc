/*
 * Fetches the list of exchanges on each getTabData call and passes it to the view as tab data, or
 * shows the error text on failure. The constructor registers the presenter on the view. Each
 * request ends with the view's lifecycle through the transformer the view supplies.
 */
package com.android.braterix.stock;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.stock.Exchange;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class StockListPresenter implements StockListContract.Presenter {

    private final StockListContract.View mView;
    private final StockResponse mResponse;

    public StockListPresenter(StockListContract.View mView) {

        this.mView = Preconditions.checkNotNull(mView, "View 为 null");
        this.mView.setPresenter(this);

        mResponse = new StockResponse();
    }

    @Override
    public void getTabData() {
        mResponse.getExchanges()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Exchange>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Exchange>> response) throws Exception {
                        // response.data is passed as is; setTabData ignores null.
                        mView.setTabData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors produce only a toast, so the tabs stay empty until getTabData is
                        // called again.
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void start() {

    }
}
