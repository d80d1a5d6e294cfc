/*
 * Pairs the exchange tab screen with its presenter: the presenter fetches exchanges through
 * getTabData, and the view receives them as tabs or as an error message.
 */
package com.android.braterix.stock;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.Exchange;

import java.util.ArrayList;

public interface StockListContract {

    interface View extends BaseView<Presenter> {

        void setTabData(ArrayList<Exchange> data);

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {

        void getTabData();
    }
}
