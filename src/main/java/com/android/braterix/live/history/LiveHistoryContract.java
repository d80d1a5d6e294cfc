/*
 * Declares the presenter and view pair for the live history screen. The view asks for a page of
 * messages through getMessages. The presenter reports back through setData, finishRefresh or
 * finishLoadMore, toasts and the loading indicator.
 */
package com.android.braterix.live.history;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.util.List;

/**
 * 直播历史合约类
 */
public interface LiveHistoryContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取聊天室聊天数据
         */
        void getMessages(boolean isSeeTeacher, String startAt, String endAt, long id, String typeList, long sn, int pageIndex, int limit, String userToken);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 设置列表数据
         */
        void setData(List dataList, int pageIndex);

        /**
         * 结束刷新
         */
        void finishRefresh(boolean isSuccess, int pageCount);

        /**
         * 结束加载更多
         */
        void finishLoadMore(boolean enabled);

        /**
         * 显示错误提示信息
         */
        void showToast(String msg);

        /**
         * 显示菊花
         */
        void loadingView(boolean isShowLoading);
    }
}
