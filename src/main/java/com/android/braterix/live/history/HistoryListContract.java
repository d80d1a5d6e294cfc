/*
 * Pairs the history list view with its presenter. The presenter fetches one page by live ID, type,
 * page number and the last shown item's ID, and reports back through the view's refresh,
 * load-more, data and toast callbacks.
 */
package com.android.braterix.live.history;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.course.CourseItem;

import java.util.ArrayList;

public interface HistoryListContract {


    interface View extends BaseView<HistoryListContract.Presenter> {

        /**
         * 设置数据
         */
        void setData(ArrayList<CourseItem> data, int pageIndex);

        void finishRefresh(boolean isSuccess, int itemCount);

        void finishLoadMore(boolean isSuccess);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {

        void getData(long liveId, int type, int page, String lastId);

    }
}
