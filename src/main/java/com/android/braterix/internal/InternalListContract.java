/*
 * Declares the contract between the reference list screen and its presenter. The view takes pages
 * of references, refresh and load-more results, and the outcome of a purchase check. The presenter
 * loads a page and checks whether an item was bought.
 */
package com.android.braterix.internal;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.internal.Reference;

import java.util.ArrayList;

public interface InternalListContract {

    interface View extends BaseView<Presenter> {
        void refreshView();

        /**
         * pageIndex is the page this data answers, and totalCount is the server's total. The view
         * uses both to decide whether more pages can load.
         */
        void addItemData(ArrayList<Reference> list, int pageIndex, long totalCount);

        void showToast(String msg);

        /**
         * The presenter passes false with -1 when a first-page request fails.
         */
        void finishRefresh(boolean isSuccess, int dataCount);

        void finishLoadMore(boolean isSuccess);

        void isBuy(boolean isBuy, long id);

        void showLoadFailing(boolean isShow);

        void loadingView(boolean isShow);
    }

    interface Presenter extends BasePresenter {

        /**
         * id is a cursor holding the last loaded item's id. It is null for the first page.
         */
        void getData(int type, int pageIndex, int pageSize, String id, String token);

        void hasBuy(long id,String token);

    }
}
