/*
 * Fetches the customer-service QR code from HomeResponse and hands its data to the view, binding
 * the request to the view's lifecycle.
 */
package com.android.braterix.user.about;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.QrCode;
import com.braterix.library.response.HomeResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CustomerPresenter implements CustomerContract.Presenter {
    @NonNull
    private final CustomerContract.View mCustomerContract;
    private final HomeResponse mHomeResponse;

    public CustomerPresenter(@NonNull CustomerContract.View userView) {
        // Fails fast with a NullPointerException if no view is given, then registers itself as the
        // view's presenter before the data source is created.
        mCustomerContract = Preconditions.checkNotNull(userView, "CustomerContract 为 null");
        mCustomerContract.setPresenter(this);
        mHomeResponse = new HomeResponse();
    }
    @Override
    public void start() {

    }

    @Override
    public void getQrCode() {
        // Requests with argument 1; compose applies the view's transformer so the subscription is
        // dropped at that lifecycle event. Errors and completion are ignored, so a failed request
        // leaves the view unchanged.
        mHomeResponse.getQrCode(1).compose(mCustomerContract.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<QrCode>>() {
            @Override
            public void accept(BaseResponse<QrCode> response) {
                mCustomerContract.setQrImg(response.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }, new Action() {
            @Override
            public void run() {

            }
        });
    }
}
