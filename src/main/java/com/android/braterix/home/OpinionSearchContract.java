/*
 * Defines the two sides of the topic-search screen: the calls the screen makes to the presenter,
 * and the callbacks the presenter makes back to the screen.
 */
package com.android.braterix.home;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

/**
 * 观点搜索：按关键字搜观点，可限定某个用户；结果可点赞、收藏、关注作者
 */
public interface OpinionSearchContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        /**
         * `page` is the page that was requested; 1 means replace the list, any other value means
         * append.
         */
        void setData(ArrayList<TopicMessage> data, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        /**
         * `position` is the row index that was given to the matching presenter call and is handed
         * back unchanged.
         */
        void praiseSucceed(int position, boolean isPraise);

        void collectionSucceed(int position, boolean isCollection);

        void attentionSuccessful(boolean isAttention, int position);
    }

    interface Presenter extends BasePresenter {

        /**
         * `userId` 0 searches all users; a value above 0 limits the search to that user.
         */
        void getData(long userId, String keyword, int page, int pageSize, String token);

        void praise(int position, boolean praise, long topicId, String userToken);

        void collection(int position, boolean collect, long topicId, String userToken);

        /**
         * `type` is 1 when `userId` is a source target rather than a user, else 0.
         */
        void attention(int position, boolean attention, long userId, int type, String userToken);
    }
}
