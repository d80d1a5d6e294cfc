/*
 * Pairs the view and presenter interfaces for the computing-power screen: the presenter takes
 * page, size, cursor and token, and the view receives the results along with the page number it
 * asked for.
 */
package com.android.braterix.cloud;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.calculates.ExpensesFrom;
import com.braterix.library.model.calculates.IncomesFrom;

/**
 * 支出&收益
 */
public interface UserCloudContract {

    interface View extends BaseView<Presenter> {
        void showToast(String msg);
        /**
         * The page is echoed back so the view can tell a replace (page 1) from an append.
         */
        void setData(IncomesFrom model,int page);
        void setData(ExpensesFrom model,int page);
        void finishRefresh(boolean success,int dataCount);
        void finishLoadMore(boolean success);

    }

    interface Presenter extends BasePresenter {
        /**
         * my loads the first income page together with the summary; getIncomes loads further pages
         * from the outId cursor.
         */
        void my(final int page, int pageSize, String token);
        void getIncomes(final int page, int pageSize, long outId, String token);
        void getExpenses(final int page,int pageSize,String  orderId, String token);
    }
}
