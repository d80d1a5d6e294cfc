/*
 * Paged list contract: getData asks for a page of the given size. The view receives the data with
 * its page and ends a refresh (with the item count) or a load-more with a success flag.
 */
package com.android.braterix.cloud;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.calculates.CalculateFrom;

/**
 * 云算力列表
 */
public interface CloudContract {

    interface View extends BaseView<Presenter> {
        void setData(CalculateFrom data, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);
    }

    interface Presenter extends BasePresenter {
        void getData(int page, int number);
    }
}
