/*
 * Pairs the recommended-topics presenter and view: the presenter loads a page of recommendations,
 * and the view shows it and ends the refresh or load-more that asked for it.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.RecommendTopic;

public interface RecommendTopicsContract {
    interface Presenter extends BasePresenter {
        void getData(int page, int pageSize, String token);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String message);
        void setData(RecommendTopic response, int page);
        /**
         * dataCount is passed straight to the refresh manager. Callers here pass -1.
         */
        void finishRefresh(boolean success, int dataCount);
        void finishLoadMore(boolean success);
    }
}
