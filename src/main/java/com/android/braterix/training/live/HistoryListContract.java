/*
 * Declares the two sides of a course history list screen: a view that shows pages of course items
 * and closes refresh or load-more, and a presenter that fetches a page.
 */
package com.android.braterix.training.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.course.CourseItem;

import java.util.ArrayList;

public interface HistoryListContract {

    interface View extends BaseView<Presenter> {
        void setData(ArrayList<CourseItem> messages, int page);

        void finishRefresh(boolean success, int itemCount);

        void finishLoadMore(boolean success);

        void showToast(String text);

    }

    interface Presenter extends BasePresenter {
        /**
         * lastItemId is null for the first page and, for later pages, the id of the last item the
         * view already shows.
         */
        void getData(long courseId, int page, String lastItemId, String userToken);

    }
}
