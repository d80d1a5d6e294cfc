/*
 * Contract for the topic-type screen: the view asks for topic types with getData, and setData,
 * loadingView and showToast are what the presenter can call back.
 */
package com.android.braterix.topics.type;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.TopicType;

import java.util.ArrayList;

public interface TopicTypeContract {

    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {
        void loadingView(boolean isStart);
        void showToast(String msg);
        void setData(ArrayList<TopicType> models);
    }

}
