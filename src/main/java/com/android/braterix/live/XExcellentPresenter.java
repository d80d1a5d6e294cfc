/*
 * Turns the fragment's requests into network calls and reports the results back through the view
 * contract. The constructor registers itself with the view, and every stream is composed with the
 * view's lifecycle transformer. A list request hides the loading dialog in both outcomes: on
 * success it passes the result with the requested page to setData, and on failure it closes the
 * refresh or the load-more, depending on that page. Praise and collection choose the add or cancel
 * call from their boolean, report success with the same position and boolean, and show a toast
 * with the error message on failure.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.WelfareResponse;

import io.reactivex.functions.Consumer;

public class XExcellentPresenter implements XExcellentContract.Presenter {

    private final XExcellentContract.View mView;

    private final WelfareResponse mResponse;

    private final StrategyResponse mStrategyResponse;

    public XExcellentPresenter(XExcellentContract.View liveView) {
        // A null view throws NullPointerException with the given message.
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        mView.setPresenter(this);
        mResponse = new WelfareResponse();
        mStrategyResponse = new StrategyResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int page, int pageSize, String sn, String usertoken) {
        // The page value is captured by both callbacks, so success and failure are routed by the
        // page the fragment asked for.
        mResponse.findWelfare(1, pageSize, sn, usertoken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(welfareFrom -> {
                    mView.loadingView(false);
                    mView.setData(welfareFrom, page);
                }, throwable -> {
                    mView.loadingView(false);
                    if (page == 1) {
                        // A failed page 1 closes the refresh as unsuccessful, with -1 as the
                        // update size.
                        mView.finishRefresh(false, -1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onCollection(int position, boolean isCollection, long sn, String usertoken) {
        (isCollection ? mStrategyResponse.addCollection(sn, usertoken) : mStrategyResponse.cancelCollection(sn, usertoken))
                .compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                // The view toggles the row itself, so the response body is not read.
                mView.collectionSuccess(position, isCollection);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The row is left unchanged and the user only sees the message.
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void onPraise(int position, boolean isPraise, long sn, String usertoken) {
        (isPraise ? mStrategyResponse.addPraise(sn, usertoken) : mStrategyResponse.cancelPraise(sn, usertoken))
                .compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                // As with collection, only the position and the requested state go back to the
                // view.
                mView.praiseSuccess(position, isPraise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }
}
