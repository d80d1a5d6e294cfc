/*
 * Contract between the topic search screen and its presenter. The presenter fetches one page of
 * results for a keyword, page, page size and token. The view receives the results, the refresh and
 * load-more outcomes, and toast messages.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.Topic;

import java.util.ArrayList;

public interface TopicsContract {

    public interface Presenter extends BasePresenter {
        void getSearchData(String keyword, int page, int pageSize, String token);
    }

    public interface View extends BaseView<Presenter> {
        void finishLoadMore(boolean success);

        void finishRefresh(boolean success, int count);

        void setData(String keyword, ArrayList<Topic> topics, int page);

        void showToast(String message);
    }
}
