/*
 * Declares the view and presenter roles for a paged list of order records. The presenter's getAll
 * fetches one page, and the view receives the loading, refresh-finish, failure-dialog, toast and
 * data callbacks.
 */
package com.android.braterix.user.task;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

/**
 * 解锁明细
 */
public interface PrivilegeContract {

    interface View extends BaseView<Presenter> {

        void loadingView(boolean charging);

        void finishRefresh(boolean isRef, boolean success, int count);

        void showLoadFailing(boolean charging);

        void showToast(String msg);

        void setData(ArrayList<OrderInfo> list, int pageIndex, long totalSize);
    }

    interface Presenter extends BasePresenter {
        /**
         * lOId is the order-id cursor for pages after the first, or null for the first page.
         */
        void getAll(int type, int page, int pageSize, String lOId, String userToken);
    }
}
