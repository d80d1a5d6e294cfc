/*
 * Fetches the user's wallet summary for a token and hands it to the view: the data on success, or
 * an ended refresh and an error toast on failure.
 */
package com.android.braterix.user.wallet;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.wallet.WalletInfoFrom;
import com.braterix.library.response.WalletResponse;

import io.reactivex.functions.Consumer;

public class WalletInfoPresenter implements WalletInfoContract.Presenter {

    private final WalletInfoContract.View mView;
    private final WalletResponse mResponse;

    public WalletInfoPresenter(WalletInfoContract.View userView) {
        // A null view fails at once, and the presenter registers itself with the view before the
        // response client is created.
        mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);
        mResponse = new WalletResponse();
    }

    @Override
    public void getData(String token) {
        // The lifecycle transformer drops the request when the view is destroyed; on success only
        // the data field reaches setData, which also ends the refresh.
        mResponse.getWalletMy(token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<WalletInfoFrom>>() {
            @Override
            public void accept(BaseResponse<WalletInfoFrom> userInfoFromBaseResponse) throws Exception {
                mView.setData(userInfoFromBaseResponse.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The refresh is ended first, then HttpExceptionUtils turns the error into the
                // toast text.
                mView.finishRefresh(false, -1);
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void start() {
    }
}
