/*
 * Declares the detail screen's view callbacks for loading, failure display, data, toasts and
 * appraisal results, and the presenter requests to fetch an item and to appraise it, with type 1
 * for a flower and 0 for an egg.
 */
package com.android.braterix.internal;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.internal.BookContent;

public interface InternalDetailContract {

    interface View extends BaseView<Presenter> {
        void showLoadFailing(boolean isVisibility);

        void loadingView(boolean isVisibility);

        void setData(BookContent data);

        void showToast(String msg);

        void appraiseSucceed(int type);
    }

    interface Presenter extends BasePresenter {
        void getData(long rid,String token);

        void appraise(long rid, int type,String token);
    }
}
