/*
 * Pairs a view that receives a QrCode to display with a presenter that fetches it on request.
 */
package com.android.braterix.user.about;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.QrCode;

/**
 * 客服微信
 */
public interface CustomerContract {
    interface View extends BaseView<CustomerContract.Presenter>{
        void setQrImg(QrCode model);
    }

    interface Presenter extends BasePresenter{
        void getQrCode();
    }
}
