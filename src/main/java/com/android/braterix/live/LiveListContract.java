/*
 * Defines the list screen's view–presenter pair: the presenter loads one page through getData with
 * a channel id, page number, page size and token. The view receives the page with a fetch type
 * through setData, then is told through finishRefresh or finishLoadMore how the load ended, and
 * through showLoadFailing whether to show an error state.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.live.LiveListFrom;

public interface LiveListContract {
    interface View extends BaseView<Presenter> {

        /**
         * 设置数据
         * @param type 获取类型
         */
        void setData(LiveListFrom model, int type);

        void showToast(String errorMsg);

        /**
         * Overload taking the raw error, so the view decides how to word it.
         */
        void showToast(Throwable errorMsg);

        /**
         * 加载更多完成
         */
        void finishLoadMore(boolean isSuccess);

        /**
         * 刷新完成
         */
        void finishRefresh(boolean isSuccess, int count);

        /**
         * 显示 加载失败控件
         *
         * @param isError true 显示加载失败
         */
        void showLoadFailing(boolean isError);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取列表数据
         */
        void getData(long liveId, int page, int pageSize, String token);
    }
}
