/*
 * Defines the two sides of the comment-reply screen: Presenter takes requests with the caller's
 * token, and View receives the results, loading state and toasts. Row positions passed into praise
 * and delete come back unchanged in praiseSuccess and deleteSucceed, so the view can update the
 * right row.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.comments.CommentDetail;

public interface CommentReplyContract {
    interface View extends BaseView<Presenter> {

        void loadingView(boolean isShow);

        void setData(CommentDetail model);

        /**
         * nextPage is the page whose replies are in model; 1 means replace the list.
         */
        void setCommentData(CommentModel model, int nextPage);

        void praiseSuccess(boolean isPraise, int position);

        void showToast(String msg);

        /**
         * A dataCount of -1 is what the activity passes when the count is not given.
         */
        void finishRefresh(boolean isSuccess, int dataCount);

        void finishLoadMore(boolean isSuccess);

        void commentSuccess(Comment message);

        /**
         * 删除评论成功
         */
        void deleteSucceed(int position);

    }

    interface Presenter extends BasePresenter {

        /**
         * 获取评论详情
         */
        void getData(long comId, String userToken);

        /**
         * 获取评论
         */
        void getCommentAll(int page, int indexSize, long comId, long lastId, String userToken);

        /**
         * 点赞或取消点赞
         */
        void praise(int itemType, int position, boolean isPraise, long commId, String userToken);

        /**
         * 提交评论
         *
         * @param itemType 主体类型
         * @param itemId   主体id
         * @param commId   评论主体id
         * @param content  内容
         * @param atUsers  评论@
         */
        void addComment(int itemType, long itemId, long commId, String content,
                        String atUsers, String userToken);

        /**
         * 禁用
         */
        void disabled(long userId, String userToken);

        /**
         * 禁言
         */
        void banned(long userId, String userToken);

        /**
         * 删除
         */
        void delete(int position, long commentId, String userToken);


    }
}
