/*
 * Contract for a paged topic list: the view requests pages and attention changes, and it gets back
 * page data, load-more and refresh completion, and attention results.
 */
package com.android.braterix.topics.type;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.TopicListModel;

public interface TopicTypeListContract {

    interface Presenter extends BasePresenter {
        void getData(long typeId, int page, int pageSize, String userToken);

        /**
         * Takes a row position along with the topic id; attentionSuccessful hands a position and
         * the new state back to the view.
         */
        void attention(int position, boolean isAttention, long topicId,String userToken);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String msg);

        void setData(TopicListModel topicType, int page);

        void finishLoadMore(boolean success);

        void finishRefresh(boolean success, int dataCount);

        void attentionSuccessful(boolean isAttention, int pos);
    }

}
