/*
 * Contract between the topic detail screen and its presenter. The presenter loads a topic or
 * changes whether it is followed, using the user's token. The view shows the detail, the new
 * follow state and toast messages.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.TopicDetail;

public interface TopicsDetailsContract {

    public interface Presenter extends BasePresenter {
        void attention(boolean attention, long topicId, String token);

        void getData(long topicId, String token);
    }

    public interface View extends BaseView<Presenter> {
        void attentionSuccessful(boolean isAttention);

        void setData(TopicDetail topicDetail);

        void showToast(String message);
    }
}
