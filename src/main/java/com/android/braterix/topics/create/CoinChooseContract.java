/*
 * Pairs the coin choice dialog with its presenter: getData loads a list of strings, and the view
 * receives them through setData or an error text through showToast.
 */
package com.android.braterix.topics.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.util.ArrayList;

public interface CoinChooseContract {

    interface View extends BaseView<CoinChooseContract.Presenter> {

        void setData(ArrayList<String> list);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {

        void getData();
    }

}
