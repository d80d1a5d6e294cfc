/*
 * Declares the contract between the attention-feed screen and its presenter. The view exposes
 * result callbacks and the presenter exposes request methods. The position and from arguments
 * given to a request come back unchanged in the matching view callback.
 */
package com.android.braterix.home;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

public interface AttentionContract {

    interface View extends BaseView<Presenter> {
        void setData(ArrayList<TopicMessage> data, int page);

        void setAllData(HomeAttention data, int page);

        /**
         * from is the same value the caller gave to Presenter.attention, passed through by the
         * presenter so the view can tell which list the follow came from.
         */
        void attentionSuccessful(int from, boolean attention, int position);

        void praiseSucceed(int position, boolean praise);

        void collectionSucceed(int position, boolean collection);

        void deleteSucceed(int position);

        void setTopSucceed(int position);

        /**
         * A dataCount of -1 is what the presenter sends when a refresh fails.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean loadMore);

        void showToast(String msg);

        void loadingView(boolean loading);

    }

    interface Presenter extends BasePresenter {

        void getData(String type, long lastInfoId, int page, int pageSize, String token);

        void attention(int position, boolean attention, long userId, int type, int from, String token);

        void praise(int position, boolean praise, long topicId, String token);

        void collection(int position, boolean collection, long topicId, String token);

        void banned(long userId, String token);

        void disabled(long userId, String token);

        void delete(int position, long id, String token);

        void setTop(int position, long id, int type, long targetId, String token);

        void recommend(long id, String token);

    }

}
