/*
 * Pairs the hot screen's view and presenter: the presenter makes asynchronous requests for the hot
 * overview, paged hot topics and item actions, and the view receives each result later through the
 * matching callback, with the list position or page the caller supplied.
 */
package com.android.braterix.home;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.home.HomeHot;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

public interface HotAllContract {

    interface View extends BaseView<Presenter> {

        /**
         * HotAllPresenter calls this only on success and neither ends the refresh nor hides the
         * loading view on that path.
         */
        void setData(HomeHot data);

        /**
         * HotAllPresenter passes the requested page number as page.
         */
        void setInfoData(ArrayList<TopicMessage> topicMessage, int page);

        void showToast(String msg);

        /**
         * HotAllPresenter reports a failed load with isSuccess false and dataCount -1.
         */
        void finishRefresh(boolean isSuccess, int dataCount);

        void finishLoadMore(boolean isSuccess);

        /**
         * 加载动画显示
         */
        void loadingView(boolean isSuccess);

        /**
         * 点赞回调
         */
        void praiseSucceed(int position, boolean isPraise);

        /**
         * 收藏成功
         */
        void collectionSucceed(int position, boolean isCollection);

        /**
         * 关注
         */
        void attentionSuccessful(boolean isAttend, int position);

        /**
         * position is returned exactly as it was passed to delete.
         */
        void deleteSucceed(int position);

        /**
         * position is returned exactly as it was passed to setTop.
         */
        void setTopSucceed(int position);
    }

    interface Presenter extends BasePresenter {

        void getData(String accessToken);

        /**
         * pageSize goes into the request, and page is also echoed back through setInfoData.
         */
        void getInfoData(int page, int pageSize, String accessToken);

        /**
         * 点赞
         */
        void praise(int position, boolean isPraise, long id, String accessToken);

        /**
         * 用户收藏
         */
        void collection(int position, boolean isCollection, long id, String accessToken);

        /**
         * 禁言
         */
        void banned(long userId, String accessToken);

        /**
         * 禁用
         */
        void disabled(long userId, String accessToken);

        /**
         * 删除
         */
        void delete(int position, long id, String accessToken);

        /**
         * 置顶、取消置顶
         *
         * @param id          置顶项的ID。
         * @param targetId    仅在 type 为 3 时使用。
         */
        void setTop(int position, long id, int type, long targetId, String accessToken);

        /**
         * 关注/取消关注
         */
        void attention(int position, boolean isAttend, long userId, int type, String accessToken);

        /**
         * 推荐
         */
        void recommend(long id, String accessToken);
    }
}
