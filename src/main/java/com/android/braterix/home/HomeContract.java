/*
 * Declares the home screen's contract. The presenter requests paged feed data, follows, praise,
 * collection, moderation, deletion and pinning, and the view receives each outcome through a
 * matching callback, with a list position wherever the request carried one. Compared with
 * AttentionContract it adds banner data, a special-state callback and a toast that takes a
 * Throwable.
 */
package com.android.braterix.home;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.HomeModel;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

public interface HomeContract {

    interface View extends BaseView<Presenter> {
        void setData(HomeModel homeModel);

        /**
         * Paged topics come with the page number they were requested for; the other overload
         * takes the whole home model.
         */
        void setData(ArrayList<TopicMessage> data, int page);

        void setBannerData(ArrayList<Advertising> data);

        void attentionSuccessful(boolean attention, int position);

        void praiseSucceed(int position, boolean praise);

        void collectionSucceed(int position, boolean collection);

        /**
         * Takes the flag before the position, the same order as attentionSuccessful and the
         * reverse of praiseSucceed and collectionSucceed.
         */
        void specialSucceed(boolean special, int position);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean loadMore);

        void showToast(Throwable e);

        void showToast(String msg);

        void loadingView(boolean loading);

        void deleteSucceed(int position);

        void setTopSucceed(int position);

    }

    interface Presenter extends BasePresenter {

        /**
         * Paging here takes ltRecommendId and a refresh flag, where AttentionContract's getData
         * pages by lastInfoId and a type string.
         */
        void getData(int page, int size, long ltRecommendId, String token, boolean refresh);

        /**
         * attend takes no position, and the view has no callback named for it.
         */
        void attend(boolean attend, int advertisingLink, long typeId, String token);

        /**
         * Unlike AttentionContract.attention, this takes no from argument (the list the follow came from).
         */
        void attention(int position, boolean attention, long userId, int type, String token);

        void praise(int position, boolean praise, long topicId, String token);

        void collection(int position, boolean collection, long topicId, String token);

        void disabled(long id,String token);

        void banned(long id, String token);

        void delete(int position, long id, String token);

        void setTop(int position, long id, int type, long targetId, String token);
    }

}
