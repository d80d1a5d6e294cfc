/*
 * Sends address create, delete and update requests and verification-code requests through the
 * wallet and user response objects, and reports each outcome back to the bound view. Each request
 * is composed with the view's lifecycle transformer before subscribing, so results stop arriving
 * once that transformer ends the stream. Failures are turned into a message by HttpExceptionUtils
 * and shown as a toast.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;

public class AddressEditPresenter implements AddressEditContract.Presenter {
   
    private final AddressEditContract.View mView;
    private final WalletResponse mResponse;
    private final UserResponse mUserResponse;
    
    public AddressEditPresenter(AddressEditContract.View mView) {
        // The constructor registers itself with the view, so the view's presenter field is set as
        // soon as this object is built; a null view throws before anything else runs.
        this.mView = Preconditions.checkNotNull(mView,"view 为 null");
        this.mView.setPresenter(this);
        this.mResponse = new WalletResponse();
        this.mUserResponse = new UserResponse();
    }
    
    @Override
    public void start() {

    }
    
    @Override
    public void addAddress(long contractId, String emailCode, String googlePassword, String address, String remark, String token) {
        // The success value itself is ignored; only the address the caller passed in is handed
        // back to the view.
        mResponse.addCoinAddress(contractId, emailCode, googlePassword, address, remark, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.addSuccessful(address);
                },throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
    
    @Override
    public void deleteAddress(long addressId, String token) {
        mResponse.deleteCoinAddress(addressId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.deleteSuccessful();
                },throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
    
    @Override
    public void updateAddress(String address, String remark, long addressId, String emailCode, String googlePassword, String token) {
        // Arguments are reordered here to match updateCoinAddress, which takes the id first; on
        // success the view gets the same addSuccessful callback as for an add.
        mResponse.updateCoinAddress(addressId, emailCode, googlePassword, address, remark, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.addSuccessful(address);
                },throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
    
    @Override
    public void sendCode(int type, String token) {
        // The code request is tagged "address" with no second value. Both outcomes hand the same
        // type back, true on success and false on failure.
        mUserResponse.bindCode("address", null, type, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    mView.waitingCode(type, true);
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                    mView.waitingCode(type, false);
                });
    }
}
