/*
 * Loads the user's coin addresses for a protocol through the wallet response and passes the
 * result's data to the view, showing an error toast on failure; the constructor registers itself
 * with the view.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.WalletResponse;

/**
 * 地址管理
 */
public class AddressManagePresenter implements AddressManageContract.Presenter {
    
    private final AddressManageContract.View mView;
    private final WalletResponse mResponse;

    public AddressManagePresenter(AddressManageContract.View view) {
        this.mView = Preconditions.checkNotNull(view,"view 为 null");
        this.mView.setPresenter(this);
        this.mResponse = new WalletResponse();
    }

    @Override
    public void start() {

    }
    
    @Override
    public void getCoinAddress(String protocol, String token) {
        mResponse.getCoinAddress(protocol, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    // data is passed through unchecked; setListData treats null and empty alike
                    // for the empty-state view.
                    mView.setListData(baseResponse.data);
                },throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
}
