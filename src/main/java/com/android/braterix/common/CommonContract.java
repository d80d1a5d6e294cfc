package com.android.braterix.common;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.circle.GroupFrom;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface CommonContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void loadingView(boolean visibility);

        /**
         * dataCount is passed through to the refresh manager unchanged.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        /**
         * dataNumber travels with data; CommonFragment.setData takes the same pair.
         */
        void setData(GroupFrom data, int dataNumber);
    }

    interface Presenter extends BasePresenter {
        /**
         * Pages start at 1; a refresh asks for page 1.
         */
        void getData(int page, int pageSize, String accessToken);
    }
}
