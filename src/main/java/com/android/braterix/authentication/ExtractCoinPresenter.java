/*
 * Sends the coin-extraction screen's network requests and turns each outcome into a view callback.
 * Each request is composed with the transformer the view supplies and is then subscribed. The
 * error path always shows the message that HttpExceptionUtils builds from the throwable.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;

public class ExtractCoinPresenter implements ExtractCoinContract.Presenter {

    private final WalletResponse mResponse;
    private final ExtractCoinContract.View mView;
    private final UserResponse mUserResponse;


    public ExtractCoinPresenter(ExtractCoinContract.View view) {
        // Registering with the view here means the view holds its presenter as soon as the
        // presenter is built.
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new WalletResponse();
        mUserResponse = new UserResponse();
    }


    @Override
    public void start() {

    }

    @Override
    public void getCoinTypeData(String coinType, String token) {
        mResponse.getContracts(coinType, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(contractFromBaseResponse -> {
                    // coinType is passed back with the data so the view knows which coin type the
                    // list belongs to.
                    mView.setListData(coinType, contractFromBaseResponse.data);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });

    }

    @Override
    public void sendCode(int type, String token) {
        // The code request is tagged "extract", and the same type value is later echoed to
        // waitingCode.
        mUserResponse.bindCode("extract",null,type,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.waitingCode(type,true);
                },throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                    // On failure the error is shown first, and then the view is told to stop
                    // waiting for that code type.
                    mView.waitingCode(type,false);
                });
    }

    @Override
    public void extractApply(long contractId, String address, double amount, String emailCode, String code,String token) {
        mResponse.extractApply(contractId,address,amount,emailCode,code,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.extractSuccessful();
                },throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }
}
