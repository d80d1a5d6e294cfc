/*
 * Pairs the deposit screen with its presenter: the presenter fetches addresses for a coin type and
 * token, and the view receives either the data or an error message.
 */
package com.android.braterix.user.wallet;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.AddresFrom;

public interface PayContract {
    interface View extends BaseView<PayContract.Presenter>{
        void showToast(String msg);

        void setImgCode(String type,AddresFrom from);
    }

    interface Presenter extends BasePresenter{
        void getData(String type,String token);
    }
}
