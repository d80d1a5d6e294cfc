/*
 * Declares the two sides of the comment screen. The view side is what a presenter calls back with:
 * loading state, comment pages, toasts and the results of posting, praising, deleting and
 * disabling. The presenter side is the requests the view can make, each carrying the user's token.
 */
package com.android.braterix.internal;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;

public interface InternalCommentContract {

    interface View extends BaseView<Presenter> {
        void loadingView(boolean isShow);

        /**
         * page echoes the pageIndex given to getComments, so it can differ from the page actually
         * requested.
         */
        void addData(CommentsFrom data, int page);

        void showToast(String msg);

        void sendContenting(boolean isCanceled);

        void finishLoadMore(boolean isSuccess);

        void finishRefresh(boolean isSuccess);

        void commentSuccess(Comment mModel, int size);

        void praiseSuccess(int type);

        void deleteSucceed(int position, int commentPosition);

        void disabledSucceed(long userId);
    }

    interface Presenter extends BasePresenter {
        void getComments(long rid, int pageIndex, int pageSize, String ltCommentId, String token);

        void addComment(int commentSize, long rid, String content, long parentId, String token);

        void bannedComment(long userId, String token);

        void deleteComment(int position, int commentPosition, long commentRelId, String token);

        void onPraise(boolean praise, long rid, String token);

        void disabled(long userId, String token);
    }
}
