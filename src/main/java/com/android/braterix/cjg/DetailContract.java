/*
 * Declares the two sides of the treasure detail screen: the presenter sends requests for the
 * detail, its comments, comment deletion, praise and user bans, and the view receives the results.
 * Several callbacks carry back the list positions the view passed in, so the view can update the
 * right row without searching.
 */
package com.android.braterix.cjg;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.cjg.TreasureDetail;

public interface DetailContract {
    /**
     * The view also supplies the lifecycle transformer (from BaseView) that the presenter composes
     * onto each request.
     */
    interface View extends BaseView<Presenter> {

        void loadData(TreasureDetail detail);

        /**
         * position is the value the view gave to Presenter.add, returned unchanged.
         */
        void commentSuccess(Comment comment, int position);

        void showToast(String msg);

        /**
         * DetailPresenter calls this only on a failed detail request, with false and a count of 0.
         */
        void finishRefresh(boolean isSuccess, int count);

        void loadingView(boolean isSuccess);

        void finishLoadMore(boolean isSuccess);

        void setCommentData(CommentModel commentModel, int pageIndex);

        /**
         * Both arguments are the position and i given to deleteComment, returned unchanged once
         * the server accepts the deletion.
         */
        void deleteSucceed(int position, int i);

        /**
         * isPraise and position echo the values passed to Presenter.praise.
         */
        void praiseSuccess(boolean isPraise,int position);
    }

    interface Presenter extends BasePresenter{

        void detail(long treasureId, String token);

        void add(int position, long targetId, long parentId, String content, String token);

        /**
         * pageIndex is not part of the request in DetailPresenter; it only travels back to
         * setCommentData.
         */
        void getComments(int pageIndex, int pageSize, long treasureId, long ltCommentId,String token);

        void deleteComment(int position, int i, long assessId, String token);

        void bannedComment(long userId, String token);
        /**
         * 点赞
         * @param type 点赞对象的类型
         * @param praisePosition 点赞列表中的位置
         * @param isPraise
         * @param assessId
         */
        void praise(int type, int praisePosition,boolean isPraise, long assessId, String token);

        /**
         * 禁用用户
         * @param userId
         * @param token
         */
        void disabled(long userId,String token);
    }
}
