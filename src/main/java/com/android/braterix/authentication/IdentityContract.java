package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

/**
 * Contract between the identity submit screen and IdentityPresenter: the two card images are
 * uploaded, then the application is sent; codes are asked for by type (1 phone, 2 e-mail).
 */
public interface IdentityContract {

    interface Presenter extends BasePresenter {

        void applyAuth(File frontFile, File reverseFile, String country, String name, String identity,
                       String mobile, String email, String address, String code, String pwd,
                       String opt, String emailCode, String emailCodeType);

        void sendCode(int type, String token);
    }

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        /**
         * status true starts the countdown of the code button of type; false frees the button.
         */
        void waitingCode(int type, boolean status);

        void applySuccessful();
    }
}
