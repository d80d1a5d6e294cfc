/*
 * Loads one page of trade pairs for a product code and hands it to the list view. The constructor
 * registers the presenter with the view and creates its own StockResponse. getData subscribes
 * through the view's lifecycle transformer, passes each result to addData and routes failures by
 * page number.
 */
package com.android.braterix.stock.contract;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

public class ContractListPresenter implements ContractListContract.Presenter {
    private final ContractListContract.View mView;
    private final StockResponse mResponse;

    public ContractListPresenter(ContractListContract.View view) {
        // Guava's checkNotNull throws NullPointerException with this message when view is null,
        // before setPresenter is reached.
        this.mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int pageIndex, final int pageSize, String productCode) {
        // The second argument is always an empty string; pageIndex and pageSize are forwarded
        // unchanged.
        mResponse.getTradePairs(productCode, "", pageIndex, pageSize)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MarketFrom>>() {
                               @Override
                               public void accept(BaseResponse<MarketFrom> response) throws
                                       Exception {
                                   mView.addData(response.data, pageIndex);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Page 1 counts as a refresh, so a failure there ends the refresh
                                // with code -1; a failure on any other page, say 3, ends a
                                // load-more instead.
                                if (pageIndex == 1) {
                                    mView.finishRefresh(false, -1);
                                } else {
                                    mView.finishLoadMore(false);
                                }

                            }
                        });
    }
}
