/*
 * Pairs the coin orders list with its presenter: the view asks for a page of one order type for a
 * coin through Presenter.getData, and results, indicator endings, messages and the loading dialog
 * come back through the View methods.
 */
package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.CoinOrderFrom;

public interface CoinOrdersContract {
    interface View extends BaseView<Presenter> {

        void loadingView(boolean show);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        void showToast(String msg);

        void setData(CoinOrderFrom coinOrderFrom, int page);
    }

    interface Presenter extends BasePresenter {

        void getData(String coinName, int orderType, int pageSize, int pageIndex, String lastId,String token);
    }
}
