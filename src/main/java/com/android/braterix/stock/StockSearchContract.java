/*
 * Defines the two sides of the stock search screen. The view shows history, results and toasts and
 * reacts to success callbacks. The presenter loads data and runs requests. Positions passed to the
 * presenter come back unchanged in the success callbacks.
 */
package com.android.braterix.stock;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.base.Search;
import com.braterix.library.model.stock.Optional;

import java.util.ArrayList;
import java.util.List;

public interface StockSearchContract {

    interface View extends BaseView<Presenter> {
        void setHistorySearchData(List<Search> list);

        /**
         * false means the search request ended, with either a result or an error.
         */
        void setIsGetSearch(boolean isGet);

        void addData(ArrayList<Optional> list);

        void deleteOptionalSucceed(int position);

        void showToast(String msg);

        void addOptionalSucceed(int position);

        /**
         * -1 means all history was cleared; any other value is the removed row.
         */
        void deleteSearchSucceed(int position);

        void addSearchSucceed(Search search);
    }

    interface Presenter extends BasePresenter {
        void getHistorySearch();

        void getUserOptional(long userId);

        void addSearch(String search);

        /**
         * Pass position -1 to clear all history; the search argument is then unused.
         */
        void deleteSearch(Search search,int position);

        void getSearch(String content);

        void addOptional(Optional optional,long userId,int position,String token);

        void deleteOptional(Optional optional,int position,long userId,String token);
    }

}
