/*
 * Pairs the account security view and presenter: the presenter's getData(token) loads binding data
 * and delivers it to the view's setDataView.
 */
package com.android.braterix.user;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.AccountBind;

public interface AccountSafetyContract {
    interface View extends BaseView<Presenter>{
        void setDataView(AccountBind model);
    }
    interface Presenter extends BasePresenter{
        void getData(String token);
    }
}
