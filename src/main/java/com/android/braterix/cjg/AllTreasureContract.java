/*
 * Defines the view and presenter roles for a paged treasure list that can open a pay screen or a
 * detail screen for an item.
 */
package com.android.braterix.cjg;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.Treasure;

public interface AllTreasureContract {

    interface View extends BaseView<Presenter> {

        void loadingView(boolean isShow);

        void refreshView();

        void showLoadFailing(boolean isShow);

        void finishLoadMore(boolean isSuccess);

        void finishRefresh(boolean isSuccess, int rowNumber);

        void showToast(String message);

        /**
         * pageNo tells the view whether to replace the list (1) or append to it.
         */
        void setData(ModelFrom<Treasure> data, int pageNo);

        void startPayActivity(Treasure model);

        void startDetailActivity(Treasure model);

    }

    interface Presenter extends BasePresenter {
        /**
         * treasureId is passed together with pageNo for paging.
         */
        void getAlls(int pageNo, int pageSize, long teacherId, long treasureId);

        void getPay(Treasure model,String token);

    }
}
