package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.live.WelfareFrom;

/**
 * Pairs the presenter and view for a paged WelfareFrom list.
 */
public interface XExcellentContract {

    interface Presenter extends BasePresenter {
        /**
         * articleId is a String here, unlike the long ids taken by onPraise and onCollection.
         */
        void getData(int page, int limitSize, String articleId, String xxx);
        void onPraise(int currPosition, boolean favor, long essenceId, String desOptions);
        void onCollection(int currPosition, boolean collection, long articleId, String desOptions);
    }

    interface View extends BaseView<Presenter> {

        void setData(WelfareFrom opinionFrom, int page);

        void finishRefresh(boolean success, int code);

        void finishLoadMore(boolean success);

        void showToast(String text);

        void praiseSuccess(int mCurrPosition, boolean isFavor);

        void collectionSuccess(int mCurrPosition, boolean mCurrCollection);

        void loadingView(boolean isShow);
    }
}
