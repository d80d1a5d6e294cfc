/*
 * Loads pages of treasure items for a list view, either one user's items (getMy) or every item
 * (getAlls). Each request is tied to the view's lifecycle through its transformer. On success the
 * data goes to setData with the caller's page. On failure the page decides whether the refresh or
 * the load-more is ended before the error text is shown. The presenter registers itself with the
 * view when it is built, so the view can hold it.
 */
package com.android.braterix.cjg;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.response.TreasureResponse;

import io.reactivex.functions.Consumer;

public class MyTreasurePresenter implements MyTreasureContract.Presenter {

    private final MyTreasureContract.View mView;
    private final TreasureResponse mTreasureResponse;

    public MyTreasurePresenter(MyTreasureContract.View strategyView) {
        // Throws NullPointerException with the given message when no view is passed, so mView is
        // never null below.
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        // Registering happens before mTreasureResponse exists, so the view must not call back into
        // the presenter from setPresenter.
        mView.setPresenter(this);
        mTreasureResponse = new TreasureResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getMy(int page, int pageSize, long userId, String lastOrderId, String token) {
        // The compose step ends the subscription with the view's lifecycle, so neither callback
        // reaches a view that is gone.
        mTreasureResponse.getMy(1, pageSize, userId, lastOrderId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<Treasure>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<Treasure>> baseResponse) throws Exception {
                        // The caller's page is handed back unchanged so the view knows which page
                        // the data belongs to.
                        mView.setData(baseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Page 1 counts as a refresh and any other page as a load-more, so only
                        // the matching indicator is stopped; for example, page 3 calls
                        // finishLoadMore.
                        if (page == 1) {
                            mView.finishRefresh(true, 0);
                        } else {
                            mView.finishLoadMore(true);
                        }
                        // HttpExceptionUtils turns the throwable into the text shown in the toast.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getAlls(int page, int pageSize, long userId, long lastTreasureId) {
        // Same flow as getMy, but paged by the last treasure id and sent without a token.
        mTreasureResponse.getAlls(1, pageSize, userId, lastTreasureId)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<Treasure>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<Treasure>> baseResponse) throws Exception {
                        mView.setData(baseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (page == 1) {
                            mView.finishRefresh(true, 0);
                        } else {
                            mView.finishLoadMore(true);
                        }
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
