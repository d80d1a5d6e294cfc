/*
 * Sends the fund page's network requests through StockResponse and hands the results back to the
 * view. Both requests are composed with the view's lifecycle transformer, so they end when the
 * fragment's view is destroyed. updateData passes assets on success and calls setPostTraining on
 * error, which keeps the polling loop alive either way. getData passes each page with its index to
 * addData, and on error it finishes either the refresh or the load-more depending on that index.
 */
package com.android.braterix.stock.optional;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Coins;
import com.braterix.library.model.stock.DataFrom;
import com.braterix.library.model.stock.StockData;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link OptionalFundFragment}), each time getData.
 * @noinspection JBStyle, CPD-START, ConstantConditions
 */
public class OptionalFundPresenter implements OptionalFundContract.Presenter {

    private final OptionalFundContract.View mView;

    private final StockResponse mResponse;

    /**
     * Initializes the presenter with the view reference.
     * @param view the view
     */
    public OptionalFundPresenter(OptionalFundContract.View view) {
        // checkNotNull throws with the given message when the view is null.
        mView = Preconditions.checkNotNull(view,"View 为 null");
        // Registering with the view here means that constructing the presenter is enough to
        // connect both sides.
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public void start() {
    }

    /**
     * 数据更新
     */
    @Override
    public void updateData(String ids) {
        mResponse.getAssets(ids)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<StockData<ArrayList<Asset>>>() {
                    @Override
                    public void accept(StockData<ArrayList<Asset>> assetStockData) throws Exception {
                        // The data may be null, and the view's updateData still reschedules the
                        // next poll in that case.
                        mView.updateData(assetStockData.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setPostTraining();
                    }
                });
    }

    @Override
    public void getData(int pageIndex, int pageSize) {
        mResponse.getCoins(pageIndex, pageSize)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<DataFrom<Coins>>>() {
                    @Override
                    public void accept(BaseResponse<DataFrom<Coins>> coinsDataFrom) throws Exception {
                        // The captured pageIndex tells the view whether to replace the list (1) or
                        // append to it.
                        mView.addData(coinsDataFrom.data,pageIndex);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Page 1 errors end the pull-to-refresh, and any other page ends the
                        // load-more.
                        if (pageIndex == 1) {
                            mView.finishRefresh(false,-1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }
}
