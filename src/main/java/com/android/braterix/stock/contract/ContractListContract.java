/*
 * Pairs the list screen's view and presenter. The presenter fetches a page of market data, and the
 * view either receives it through addData or is told that a refresh or load-more failed.
 */
package com.android.braterix.stock.contract;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.MarketFrom;

public interface ContractListContract {

    interface View extends BaseView<Presenter> {
        void showToast(String message);

        void addData(MarketFrom marketFrom, int pageIndex);

        void finishRefresh(boolean isSuccess, int code);

        void finishLoadMore(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void getData(int pageIndex, int number, String productCode);

    }

}
