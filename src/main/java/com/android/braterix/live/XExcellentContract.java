/*
 * Pairs a presenter and a view for a paged list of WelfareFrom items with praise and collection
 * toggles. The view receives page results, paging endings, toasts and the confirmed toggle state
 * for each item position.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.live.WelfareFrom;

public interface XExcellentContract {

    interface Presenter extends BasePresenter {
        /**
         * sn is a String here, unlike the long ids taken by onPraise and onCollection.
         */
        void getData(int page, int pageSize, String sn, String token);
        void onPraise(int position, boolean isPraise, long sn, String token);
        void onCollection(int position, boolean isCollection, long sn, String token);
    }

    interface View extends BaseView<Presenter> {

        /**
         * page lets the view tell a first load from an appended one.
         */
        void setData(WelfareFrom from, int page);

        void finishRefresh(boolean success, int updateSize);

        void finishLoadMore(boolean success);

        void showToast(String text);

        /**
         * isPraise carries the state that the server accepted for the item at position.
         */
        void praiseSuccess(int position, boolean isPraise);

        void collectionSuccess(int position, boolean isCollection);

        void loadingView(boolean isShow);
    }
}
