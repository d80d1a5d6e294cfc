/*
 * Declares the contract between the stock home screen's presenter, which fetches the
 * configuration, and its view, which applies it.
 */
package com.android.braterix.stock;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.StockConfig;

public interface HomeContract {

    interface Presenter extends BasePresenter {

        void getDataConfig();
    }

    interface View extends BaseView<Presenter> {

        void setData(StockConfig config);
    }
}
