package com.android.braterix.books;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.model.books.HotBookFrom;

public interface BookContract {

    interface Presenter extends BasePresenter {

        void getData();

        /**
         * Requests one page for a menu; the page given here is what the view receives back
         * in setData.
         */
        void getData(long ltBookId, int page, int pageSize, int type);

    }

    interface View extends BaseView<Presenter> {

        void showToast(String str);

        void loadingView(boolean isOpen);

        void setMenuData(HotBookFrom bookFroms);

        /**
         * page tells the view whether to replace or append.
         */
        void setData(BookFrom bookFrom, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

    }

}
