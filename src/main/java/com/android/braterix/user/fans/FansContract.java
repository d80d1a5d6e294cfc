/*
 * Pairs the fans screen with its presenter. The presenter requests a page with a size and token,
 * and the view receives the result or ends its refresh or load-more indicator.
 */
package com.android.braterix.user.fans;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.FansFrom;

public interface FansContract {
    interface View extends BaseView<Presenter> {
        void showToast(String message);

        void loadingView(boolean isLoading);

        /**
         * Called with the data and the page number it belongs to, where page 1 means replace
         * rather than append.
         */
        void setData(FansFrom from, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);
    }

    interface Presenter extends BasePresenter {
        void getData(int page, int pageSize, String token);
    }
}
