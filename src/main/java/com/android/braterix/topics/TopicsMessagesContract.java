package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

/**
 * 潮流话题
 */
public interface TopicsMessagesContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        /**
         * page tells the view which page these messages belong to.
         */
        void setData(ArrayList<TopicMessage> response, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        /**
         * In the success callbacks, position is the list row the result applies to.
         */
        void collectionSucceed(int position, boolean isCollection);

        void praiseSucceed(int position, boolean isPraise);

        void setTopSucceed(int position);

        void deleteSucceed(int position);

        void attentionSuccessful(boolean isAttention, int position);

    }

    /**
     * collection, praise, setTop, delete and attention take the row position, which their success
     * callbacks receive.
     */
    interface Presenter extends BasePresenter {

        /**
         * Takes both topicId and userId. Both are passed to the implementation alongside the
         * page.
         */
        void getData(long topicId, long userId, int type, int page, int pageSize, String token);

        /**
         * 收藏
         *
         * @param position     点击第几个
         * @param isCollection false=删除收藏;true=收藏
         * @param infoId       留言ID
         * @param token        用户token
         */
        void collection(int position, boolean isCollection, long infoId, String token);

        /**
         * 点赞
         *
         * @param position  点击第几个
         * @param isPraise  false=取消点赞；true=点赞
         * @param infoId    留言ID
         * @param token     用户token
         */
        void praise(int position, boolean isPraise, long infoId, String token);

        /**
         * 置顶留言
         *
         * @param token 用户token
         */
        void setTop(int position, long infoId, int type, long targetId, String token);

        /**
         * 删除留言
         *
         * @param position 点击第几个
         * @param id       留言ID
         * @param token    用户token
         */
        void delete(int position, long id, String token);

        /**
         * 推荐留言
         *
         * @param id    留言ID
         * @param token 用户token
         */
        void recommend(long id, String token);

        /**
         * 禁言用户
         *
         * @param userId 用户ID
         * @param token  用户token
         */
        void disabled(long userId, String token);

        /**
         * 封禁用户
         *
         * @param userId 用户ID
         * @param token  用户token
         */
        void banned(long userId, String token);

        /**
         * 关注用户
         *
         * @param position     点击第几个
         * @param isAttention  false=取消关注；true=关注
         * @param userId       关注用户id
         * @param type         操作类型
         * @param token        用户token
         */
        void attention(int position, boolean isAttention, long userId, int type, String token);
    }
}
