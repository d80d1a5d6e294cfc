/*
 * Pairs the withdrawal-records screen with its presenter: the view asks for a page through
 * Presenter.getData and gets the result, indicator endings, messages or the loading state back
 * through the View methods.
 */
package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.wallet.ExtractsFrom;

public interface CoinBillingContract {

    interface View extends BaseView<Presenter> {

        void showLoadFailing(boolean failing);

        void finishRefresh(boolean success,int dataCount);

        void finishLoadMore(boolean success);

        void showToast(String msg);

        void setData(ExtractsFrom extractsFrom, int page);
    }

    interface Presenter extends BasePresenter {

        void getData(String startDate, String endDate,String coinName, int pageSize, int pageIndex, String lastId, String token);
    }
}
