/*
 * Requests data and purchases for the fragment through ReferenceResponse and reports every outcome
 * back through InternalNewContract.View. Each request is composed with the view's lifecycle
 * transformer before subscribing, so its callbacks stop once the view's lifecycle ends. Each
 * request has a success consumer and an error consumer, and most error paths turn the throwable
 * into a toast message. The constructor registers itself with the view, so the view must already
 * exist.
 */
package com.android.braterix.internal;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.internal.NewFrom;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.functions.Consumer;

public class InternalNewPresenter implements InternalNewContract.Presenter {
    private final InternalNewContract.View mView;
    private final ReferenceResponse mReferenceResponse;

    public InternalNewPresenter(InternalNewContract.View view) {
        // A null view fails here with the given message. setPresenter runs before
        // mReferenceResponse is assigned, so the view must not start a request from inside
        // setPresenter.
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void getData(final String token) {
        mReferenceResponse.newest(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<NewFrom>>() {
                    @Override
                    public void accept(BaseResponse<NewFrom> response) throws Exception {
                        // Passes response.data as it is, possibly null; setData shows the empty
                        // view in that case and ends the refresh itself.
                        mView.setData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, both the loading dialog and the refresh are stopped, and the
                        // refresh manager is told it failed.
                        mView.loadingView(false);
                        mView.finishRefresh(false, -1);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void buy(long referenceid, String token) {
        mReferenceResponse.buy(referenceid, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Any successful response counts as a completed purchase; the body is not
                        // read.
                        mView.buySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed purchase only shows a toast, and the popup stays open.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void hasBuy(final long referenceid, String token) {
        mReferenceResponse.hasBuy(referenceid, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Any successful reply means the item is already owned.
                        mView.isBuy(true, referenceid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path carries the not-owned answer. An ApiException with code 0
                        // becomes isBuy(false, id), which opens the info screen. Any other code,
                        // for example 5, shows the exception's message, and non-API errors go
                        // through HttpExceptionUtils.
                        if (throwable instanceof ApiException) {
                            if (((ApiException) throwable).code == 0) {
                                mView.isBuy(false, referenceid);
                            } else {
                                mView.showToast(throwable.getMessage());
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    @Override
    public void wallet(final Reference reference, String token) {
        mReferenceResponse.wallet(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Wallet>>() {
                    @Override
                    public void accept(BaseResponse<Wallet> walletBaseResponse) throws Exception {
                        // The reference captured by this call is passed back with the wallet, so
                        // the popup prices the same item that was tapped.
                        mView.openBuyView(walletBaseResponse.data, reference);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
