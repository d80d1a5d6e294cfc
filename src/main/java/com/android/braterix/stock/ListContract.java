package com.android.braterix.stock;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.MarketFrom;

/**
 * 交易所行情
 */
public interface ListContract {

    interface Presenter extends BasePresenter {

        void getData(int page, int pageSize, String exchangeId);
    }

    interface View extends BaseView<Presenter> {

        /**
         * ListFragment passes the number of markets in dataCount, or -1 when the market list is null.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        void showToast(String message);

        /**
         * Page 1 replaces the list; any other page appends to it.
         */
        void addData(MarketFrom data, int page);
    }
}
