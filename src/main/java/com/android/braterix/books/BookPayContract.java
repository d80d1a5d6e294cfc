package com.android.braterix.books;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.books.BookDetail;
import com.braterix.library.model.circle.CommentsFrom;

public interface BookPayContract {
    /**
     * Implemented by BookPayActivity. Its callbacks come from the presenter's subscribers, which
     * are bound to the activity's lifecycle.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 设置数据
         * @param bookDetail
         */
        void setData(BookDetail bookDetail);

        /**
         * 设置数据
         * @param commentsFrom
         * @param page
         */
        void setData(CommentsFrom commentsFrom, int page);

        /**
         * 点赞成功
         * @param isPraise
         */
        void praiseSucceed(boolean isPraise);

        /**
         * 收藏成功
         * @param isCollect
         */
        void collectSucceed(boolean isCollect);

        /**
         * 购买成功
         */
        void paySucceed();

        /**
         * 结束刷新
         *
         * @param success
         * @param dataCount
         */
        void finishRefresh(boolean success, int dataCount);

        /**
         * 结束加载更多
         *
         * @param success
         */
        void finishLoadMore(boolean success);

        /**
         * 弹吐司
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 弹窗
         * @param show
         */
        void loadingView(boolean show);
    }

    /**
     * For praise and collect, operate true adds and false cancels. getData accepts an empty token,
     * while praise, collect and pay are only called with a non-empty one.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取数据
         * @param id
         * @param token
         */
        void getData(long id, String token);

        /**
         * 获取评论
         * @param id
         * @param saveId
         * @param page
         * @param size
         */
        void getCommentData(long id, long saveId, int page, int size);

        /**
         * 点赞
         * @param id
         * @param operate
         * @param token
         */
        void praise(long id, boolean operate, String token);

        /**
         * 收藏
         * @param id
         * @param operate
         * @param token
         */
        void collect(long id, boolean operate, String token);

        /**
         * 购买
         * @param id
         * @param token
         */
        void pay(long id, String token);
    }
}
