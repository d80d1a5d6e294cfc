/*
 * Links the user picker view to its presenter: getUsers and searchUsers fetch users with the
 * token, and the view receives them through setUserData and setSearchData.
 */
package com.android.braterix.topics.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.User;

import java.util.ArrayList;

public interface UserChooseContract {

    interface View extends BaseView<Presenter> {

        void showToast(String text);

        void setSearchData(ArrayList<User> userList);

        void setUserData(ArrayList<User> userList);
    }

    interface Presenter extends BasePresenter {
        void getUsers(final String userToken);

        void searchUsers(String key, final String userToken);
    }

}
