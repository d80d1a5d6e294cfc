package com.android.braterix.user.wallet;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.order.OrderFrom;

/**
 * Contract between a bill list page and its presenter.
 */
public interface WalletBillContract {
    interface View extends BaseView<WalletBillContract.Presenter>{
        void showToast(String msg);
        void setData(OrderFrom response,int page);
        void loadingView(boolean isShow);
        void finishRefresh(boolean isCloseFresh,boolean isCloseLoadMore,int page);
    }

    interface Presenter extends BasePresenter{
        void getAll(String userToken,String type, int page, boolean isPush, int limit, int status, String startDate, String endDate);
        /**
         * Takes the same parameters, in the same order, as getAll.
         */
        void getTeacherAll(String userToken,String type, int page, boolean isPush, int limit, int status, String startDate, String endDate);
    }
}
