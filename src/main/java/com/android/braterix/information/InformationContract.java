/*
 * Declares the information list screen's presenter and view. The presenter loads the home feed and
 * further quick pages, toggles praise and collection for an item by sn, and calls earnCoin. The
 * view takes feed data and appended pages, refresh and load-more results, loading and failure
 * states, the user token, and per-position success callbacks for praise and collection. Praise,
 * collection and the paged load carry the item position or page parameters, so each callback can
 * be matched to the list row or batch it concerns.
 */
package com.android.braterix.information;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.home.QuickFrom;
import com.braterix.library.model.home.QuickHome;

public interface InformationContract {

    interface Presenter extends BasePresenter {

        void getHome();
        void praise(boolean isPraise, long sn, int position,String token);
        void collection(boolean isCollect, long sn, int position);

        void getQuickData(String newsType,String ltSn,int page, int pageSize);

        void earnCoin(long sn, String token);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String message);
        void shareSucceed();

        String getUserToken();

        void clearData();
        void setData(QuickHome quickHome);
        void addData(QuickFrom quickFrom);
        void showLoadFailing(boolean isShow);

        int setPage(int page);

        void finishLoadMore(boolean isData);
        void finishRefresh(boolean isSuccess, int dataCount);

        void setStatusBarViewHeight();
        void loadingView(boolean isShow);

        void appraiseSucceed(boolean isPraise,int position);
        void collectionSuccess(boolean isCollect, int position);
    }
}
