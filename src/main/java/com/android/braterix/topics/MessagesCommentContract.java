package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.CommentModel;

public interface MessagesCommentContract  {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void loadingView(boolean isVisible);

        void setData(CommentModel mode, int page);

        void finishRefresh(boolean success, int value);

        void finishLoadMore(boolean success);

        void praiseSuccess(boolean isPraise, int position);

        void deleteSucceed(int position);

    }

    interface Presenter extends BasePresenter {

        /**
         * The fragment passes 0 as lastCommentId for page 1. For later pages it passes the commentId
         * of the last loaded item.
         */
        void getComments(int type, long itemId, int page, int pageSize, long lastCommentId, String token);

        /**
         * isPraise true adds a praise; false cancels it.
         */
        void praise(int type, int position, boolean isPraise,long commentId, String token);

        void delete(int position, long commentId, String token);

        void banned(long userId, String token);

        void disabled(long userId, String token);

    }
}
