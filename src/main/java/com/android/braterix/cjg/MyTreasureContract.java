/*
 * Declares the contract between the treasure list screen and its presenter: the presenter fetches
 * pages of treasures and the view shows them and ends its refresh or load-more indicator.
 */
package com.android.braterix.cjg;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.Treasure;

public interface MyTreasureContract {
    interface View extends BaseView<Presenter> {
        void showToast(String msg);

        void showLoadFailing(boolean is);

        void refreshView();

        void setData(ModelFrom<Treasure> modelArrayFrom, int pageIndex);

        void finishRefresh(boolean isSuccess, int count);

        void finishLoadMore(boolean isSuccess);
    }

    interface  Presenter extends BasePresenter {

        /**
         * Used by MyTreasureFragment for teacher-level users; the next page is chosen by
         * lastTreasureId and no token is passed.
         */
        void getAlls(int pageIndex, int pageSize,long userId,long lastTreasureId);

        /**
         * Used for other users; the next page is chosen by lastOrderId and the call needs a token.
         */
        void getMy(int pageIndex,int pageSize,long userId,String lastOrderId, String token);

    }
}
