/*
 * Declares the contract between a bill-list view and its presenter: the presenter runs paged
 * queries, and the view receives each page, toggles a loading state and ends a refresh.
 */
package com.android.braterix.user.wallet;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.order.OrderFrom;

public interface WalletBillContract {
    interface View extends BaseView<WalletBillContract.Presenter>{
        void showToast(String msg);
        /**
         * page tells the view which page this OrderFrom belongs to.
         */
        void setData(OrderFrom response,int page);
        void loadingView(boolean isShow);
        /**
         * isRefresh says which kind of load finished, isSuccess whether it worked, and listSize
         * how many items came back.
         */
        void finishRefresh(boolean isRefresh,boolean isSuccess,int listSize);
    }

    interface Presenter extends BasePresenter{
        void getAll(String startDate,String endDate, int type, boolean isIncome, int page, int limit, String ltOrderId, String token);
        /**
         * Takes the same arguments as getAll.
         */
        void getTeacherAll(String startDate,String endDate, int type, boolean isIncome, int page, int limit, String ltOrderId, String token);
    }
}
