/*
 * Presenter that fetches treasure pages and runs the pre-payment check for the fragment. It
 * registers itself with the view on construction. Every request is composed with the view's
 * lifecycle transformer. Each result or failure is mapped to view calls: list data, the refresh or
 * load-more indicators, toasts, and navigation to the pay or detail screen.
 */
package com.android.braterix.cjg;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.response.TreasureResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class AllTreasurePresenter implements AllTreasureContract.Presenter {

    private final AllTreasureContract.View mView;
    private final TreasureResponse mTreasureResponse;

    public AllTreasurePresenter(AllTreasureContract.View mView) {
        // The view must not start a request from inside setPresenter, since mTreasureResponse is
        // assigned only after that call.
        this.mView = Preconditions.checkNotNull(mView, "strategyView 为 null");
        this.mView.setPresenter(this);

        mTreasureResponse = new TreasureResponse();
    }

    @Override
    public void start() {

    }

    /**
     * pageNo is passed only back to the view: it chooses between replacing and appending on
     * success, and between the refresh and load-more indicators on failure.
     */
    @Override
    public void getAlls(final int pageNo, int pageSize, long teacherId, long ltTreasureId) {
        // paging is driven by ltTreasureId, so the request always asks for page 1
        mTreasureResponse.getAlls(1,pageSize,teacherId,ltTreasureId)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<Treasure>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<Treasure>> response) throws Exception {
                        // setData runs before the loading view is hidden, so the list is filled
                        // first.
                        mView.setData(response.data, pageNo);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first page closes the refresh indicator with 0 rows. Every
                        // failure then hides the loading view and shows the mapped error message.
                        if (pageNo == 1) {
                            mView.finishRefresh(false, 0);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void getPay(final Treasure model, String token) {
        // The response body is not read. On success the same model is handed to the pay screen.
        mTreasureResponse.payType(model.treasureId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<PayData>>() {
                    @Override
                    public void accept(BaseResponse<PayData> response) throws Exception {
                        mView.startPayActivity(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException)throwable;
                            // An API error with code 2 opens the detail screen instead of showing
                            // a message. Any other API error shows its own message. Errors that
                            // are not ApiException show the message from HttpExceptionUtils.
                            if (exception.code == 2) {
                                mView.startDetailActivity(model);
                            } else {
                                mView.showToast(exception.message);
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }
}
