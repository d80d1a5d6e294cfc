/*
 * Loads one page of trading pairs for an exchange and hands it to the list view. Each request is
 * tied to the view's lifecycle. The constructor registers the presenter on the view, so creating
 * it is enough to connect the two. The view then drives paging through getData.
 */
package com.android.braterix.stock;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

public class ListPresenter implements ListContract.Presenter {

    private final ListContract.View mView;
    private final StockResponse mResponse;

    public ListPresenter(ListContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView, "View 为 null");
        this.mView.setPresenter(this);
        this.mResponse = new StockResponse();
    }

    /**
     * 获取数据的方法
     *
     * @param page 获取数据的分页
     * @param size 每页的数量
     */
    @Override
    public void getData(int page, int size, String exchangeId) {

        final int pageIndex = page;

        // The transformer supplied by the view ends the subscription with the view's lifecycle, so
        // callbacks do not reach a view that is gone.
        mResponse.getTradePairs(exchangeId, "", page, size)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MarketFrom>>() {
                    @Override
                    public void accept(BaseResponse<MarketFrom> response) throws Exception {
                        mView.addData(response.data, pageIndex);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failure handling depends on the page. Page 1 ends the refresh with -1
                        // and shows no toast. Page 2 or later shows the error text and ends
                        // load-more; for example, a timeout on page 3 shows a toast and then calls
                        // finishLoadMore(false).
                        if (pageIndex == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(e));
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }
}
