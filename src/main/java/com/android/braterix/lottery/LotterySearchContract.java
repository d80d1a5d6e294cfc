/*
 * Pairs the user search screen with its presenter. The view calls getUsers on load and searchUsers
 * while typing. The presenter answers with setUserData or setSearchData, or with showToast on
 * failure.
 */
package com.android.braterix.lottery;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.User;

import java.util.ArrayList;

public interface LotterySearchContract {

    interface Presenter extends BasePresenter {

        void searchUsers(String content, String token);

        void getUsers(String token);
    }

    interface View extends BaseView<Presenter> {

        void showToast(String message);

        /**
         * Search results replace the displayed list. The list from setUserData is also kept for
         * when the field is cleared.
         */
        void setSearchData(ArrayList<User> users);

        void setUserData(ArrayList<User> attentionData);
    }
}
