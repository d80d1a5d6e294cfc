/*
 * Fetches one page of coupons for the view and reports the outcome back to it. The coupon type
 * picks which request is built. The reply is composed with the view's lifecycle transformer, so it
 * stops when the view ends. On success the view hides its loading dialog, ends refresh or
 * load-more with the coupon count, and receives the data with its page number. On failure it hides
 * the dialog, shows the error text from HttpExceptionUtils, and ends the indicator as failed with
 * count 0.
 */
package com.android.braterix.user.coupons;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.coupon.CouponFrom;
import com.braterix.library.response.CouponsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CouponsListPresenter implements CouponsListContract.Presenter {
    private final CouponsListContract.View mView;
    private final CouponsResponse mResponse;

    public CouponsListPresenter(CouponsListContract.View userView) {
        // Registers itself with the view, so the view holds this presenter as soon as it is
        // constructed.
        mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);

        mResponse = new CouponsResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAll(int type,final int page, int pageSize, long lastId, String token) {
        Observable observable = null;
        // Type 1 uses getMy and type 2 uses getWillExpire. Any other type leaves observable null.
        switch (type) {
            case 1:
                observable = mResponse.getMy(page, pageSize, token);
                break;
            case 2:
                observable = mResponse.getWillExpire(page, pageSize, token);
                break;
        }

        if (observable == null) {
            // Without a matching type, no request is sent and no view callback runs.
            return;
        }

        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CouponFrom>>() {
                    @Override
                    public void accept(BaseResponse<CouponFrom> homeFromBaseResponse) throws Exception {
                        mView.loadingView(false);
                        // The number of coupons received, or 0 when the list is null, is passed as
                        // the count argument.
                        int count = homeFromBaseResponse.data.coupons != null ? homeFromBaseResponse.data.coupons.size():0;
                        // page == 1 selects the refresh indicator over load-more. finishRefresh
                        // runs before setData, so the indicator ends before the list changes.
                        mView.finishRefresh(page == 1, true, count);
                        mView.setData(homeFromBaseResponse.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        // A failed page 1 ends the refresh, and a failed later page ends
                        // load-more. The list and the recorded page stay as they were.
                        mView.finishRefresh(page == 1, false, 0);
                    }
                });
    }
}
