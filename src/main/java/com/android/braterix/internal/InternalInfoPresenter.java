/*
 * Drives the single-reference info screen: it loads one reference's details, loads the user's
 * wallet before a purchase, and submits the purchase. Each call goes through the shared
 * ReferenceResponse, is bound to the view's lifecycle transformer, and forwards the result to a
 * matching view callback. Any failure becomes a toast whose text comes from HttpExceptionUtils.
 * The presenter keeps no state of its own beyond the view and the response helper.
 */
package com.android.braterix.internal;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InternalInfoPresenter implements InternalInfoContract.Presenter {

    private final InternalInfoContract.View mView;
    private final ReferenceResponse mReferenceResponse;

    public InternalInfoPresenter(InternalInfoContract.View mView) {
        // A null view fails at once with a NullPointerException. The presenter then registers
        // itself, so the view holds its presenter once this constructor returns.
        this.mView = Preconditions.checkNotNull(mView, "View 为 null");
        this.mView.setPresenter(this);
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long id) {
        // The loading indicator is cleared on both paths. The error path also ends any
        // pull-to-refresh with a failure, passing -1 as the count, before showing the toast.
        mReferenceResponse.detail(id).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<Reference>>() {
            @Override
            public void accept(@NonNull BaseResponse<Reference> response) throws Exception {
                mView.setData(response.data);
                mView.loadingView(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.loadingView(false);
                mView.finishRefresh(false, -1);
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }


    @Override
    public void buy(long referenceId, String token) {
        // Only success or failure matters here: the String payload of the response is ignored, and
        // success just tells the view that the purchase went through.
        mReferenceResponse.buy(referenceId, token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(@NonNull BaseResponse<String> response) throws Exception {
                mView.buySucceed();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void wallet(Reference reference, String token) {
        // The reference passed in is not used in the request. It is handed back unchanged with the
        // wallet, so the buy view gets both the balance and the item being bought.
        mReferenceResponse.wallet(token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<Wallet>>() {
            @Override
            public void accept(@NonNull BaseResponse<Wallet> response) throws Exception {
                mView.openBuyView(response.data,reference);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }
}
