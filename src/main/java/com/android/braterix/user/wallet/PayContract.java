package com.android.guibi.user.wallet;

import com.android.guibi.BasePresenter;
import com.android.guibi.BaseView;
import com.braterix.library.model.wallet.AddresFrom;

/**
 * Contract between the deposit screen and PayPresenter.
 */
public interface PayContract {
    interface View extends BaseView<PayContract.Presenter>{
        void showToast(String msg);

        /**
         * type is the coin requested; from can be null.
         */
        void setImgCode(String type,AddresFrom from);
    }

    interface Presenter extends BasePresenter{
        void getData(String type,String token);
    }
}
