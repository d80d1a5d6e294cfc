/*
 * Fetches deposit addresses for one coin and passes them to the view. The request is tied to the
 * view's lifecycle, and any failure becomes a toast.
 */
package com.android.braterix.user.wallet;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.wallet.AddresFrom;
import com.braterix.library.response.WalletResponse;

import io.reactivex.functions.Consumer;

public class PayPresenter  implements PayContract.Presenter {
    private final PayContract.View mView;
    private final WalletResponse mResponse;
    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as
     * construction returns.
     */
    public PayPresenter(PayContract.View loginView){
        mView = Preconditions.checkNotNull(loginView,"userView 为 null");
        mView.setPresenter(this);
        mResponse = new WalletResponse();
    }

    @Override
    public void getData(final String type,String token) {
        // The requested type is passed back with the data so the view knows which coin the
        // addresses belong to. response.data may be null, and setImgCode ignores that case.
        mResponse.getAddress(token,type)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<AddresFrom>>() {
                    @Override
                    public void accept(BaseResponse<AddresFrom> response) throws Exception {
                        mView.setImgCode(type,response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, network errors included, is turned into a message and shown
                        // on the view.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
