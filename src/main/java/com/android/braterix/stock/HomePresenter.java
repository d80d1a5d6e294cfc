/*
 * Loads the stock configuration for HomeFragment and answers the view through setData on both
 * success and failure: success passes the response data, which may be null, and failure passes a
 * config built from true and two nulls.
 */
package com.android.braterix.stock;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.stock.StockConfig;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

/**
 * 行情
 */
public class HomePresenter implements HomeContract.Presenter {

    private final StockResponse mResponse;
    private final HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        mView = Preconditions.checkNotNull(view, "View 为 null");
        // Registers itself with the view, so the view holds this presenter without the caller
        // passing it.
        mView.setPresenter(this);

        mResponse = new StockResponse();
    }

    @Override
    public void getDataConfig() {
        // The view's lifecycle transformer ends the stream when its view is destroyed, so neither
        // consumer runs after that.
        mResponse.getConfig()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<StockConfig>>() {
                    @Override
                    public void accept(BaseResponse<StockConfig> stockConfigBaseResponse) throws Exception {
                        mView.setData(stockConfigBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setData(new StockConfig(true, null, null));
                    }
                });
    }
    @Override
    public void start() {
    }

}
