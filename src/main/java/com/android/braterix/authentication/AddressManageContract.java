/*
 * Declares the two sides of the address list screen: the view receives the address list or a
 * message, and the presenter fetches the addresses for a protocol with a user token.
 */
package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.CoinAddress;

import java.util.ArrayList;

/**
 * 地址管理相关
 */
public interface AddressManageContract {
    
    interface View extends BaseView<AddressManageContract.Presenter> {

        void showToast(String msg);

        void setListData(ArrayList<CoinAddress> list);
    }
    
    interface Presenter extends BasePresenter {

        void getCoinAddress(String protocol, String token);
    }
}
