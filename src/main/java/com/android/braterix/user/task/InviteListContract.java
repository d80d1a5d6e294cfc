/*
 * Pairs a presenter that requests one page of invite or income records with a view that shows the
 * rows, a loading dialog, messages and the end of refresh or load-more.
 */
package com.android.braterix.user.task;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.invite.InviteModel;

public interface InviteListContract {

    interface Presenter extends BasePresenter{
        /**
         * Page 1 means a refresh; lasId is the id of the last row shown and is null for page 1;
         * type picks the request in InviteListPresenter.
         */
        void getData(int page, int pageSize, String startTime, String endTime,
                     String lasId, int type, String token);
    }

    interface View extends BaseView<Presenter>{
        void showToast(String tip);

        void setData(InviteModel model, int page);

        void loadingView(boolean isLoading);

        /**
         * dataCount is passed through to SmartRefreshManager unchanged. Success passes -1 and failure
         * passes 0.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);
    }
}
