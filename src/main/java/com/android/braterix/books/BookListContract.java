package com.android.braterix.books;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.books.BookFrom;

public interface BookListContract {

    interface View extends BaseView<Presenter> {

        void showToast(String hintMsg);

        void loadingView(boolean isVisible);

        /**
         * Both views pass -1 for this argument.
         */
        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        /**
         * 设置 书籍列表 源
         *
         * @param data 数据
         */
        void setData(BookFrom data, int page);

    }

    interface Presenter extends BasePresenter {

        /**
         * 获取书籍列表
         *
         * @param id       id
         * @param page     页码
         * @param pageSize 页面大小
         * @param type     分类 id
         */
        void getData(long id, int page, int pageSize, int type);
    }
}
