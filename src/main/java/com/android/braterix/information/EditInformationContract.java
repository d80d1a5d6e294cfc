/*
 * Pairs the edit screen's view with its presenter. The presenter sends an edited quick item by sn
 * with content, colour and token, and the view receives either a toast message or a success
 * callback.
 */
package com.android.braterix.information;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface EditInformationContract {

    interface Presenter extends BasePresenter {
        void sendQuick(long sn, String content, String color, String token);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String message);
        void sendSuccess();
    }
}
