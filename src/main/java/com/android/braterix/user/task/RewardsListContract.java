/*
 * Pairs the list screen with its loader: Presenter.getAll asks for one page of records, and the
 * result comes back through View's loading, refresh-finish, toast and setData callbacks.
 */
package com.android.braterix.user.task;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.order.OrderFrom;

public interface RewardsListContract {

    interface View extends BaseView<Presenter> {

        void showLoadFailing(boolean isShow);

        void loadingView(boolean isShow);

        void finishRefresh(boolean isRefresh, boolean success, int pageCount);

        void showToast(String text);

        void setData(OrderFrom data, int pageIndex);
    }

    interface Presenter extends BasePresenter {

        /**
         * ltOrderId is the paging cursor and is null when the first page is asked for.
         */
        void getAll(int type, final int pageIndex, int pageSize, String ltOrderId, String userToken);
    }
}
