/*
 * Declares the phone binding screen's contract: the presenter sends a bind code and updates the
 * phone with the user token, and reports back to the view through waitingCode and complete.
 */
package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface PhoneContract {
    interface View extends BaseView<Presenter> {
        void showToast(String txt);
        void waitingCode(boolean success);
        void complete(String phone, boolean complete);
    }

    interface Presenter extends BasePresenter {
        void sendBindCode(String phone, String token);
        void updatePhone(String phone, String code, String originalCode, String token);
    }
}
