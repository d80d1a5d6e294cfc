/*
 * Defines how the topic list screen and its presenter talk: the presenter fetches a page of topics
 * and answers through setData on success, or through finishRefresh or finishLoadMore on failure.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.Topic;

import java.util.ArrayList;

/**
 * 潮流话题 列表
 */
public interface TopicsListContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void setData(ArrayList<Topic> data, int page);

        /**
         * dataCount goes straight to the refresh manager. The fragment passes -1.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

    }

    interface Presenter extends BasePresenter {

        void getData(int type, int page, int pageSize, String token);

    }
}
