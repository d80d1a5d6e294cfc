/*
 * Declares the two sides of the paged forward list: the presenter loads a page for an item with a
 * cursor, and the view receives it and owns the loading and refresh indicators.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.ForwardModel;

import java.util.ArrayList;

public interface MessagesForwardContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void setData(ArrayList<ForwardModel> data, int page);

        void loadingView(boolean load);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);
    }

    interface Presenter extends BasePresenter {

        void getForwardList(long itemId, int type, long lastId, int page, int pageSize, String token);
    }

}
