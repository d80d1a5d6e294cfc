package com.android.braterix.training.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.util.List;

public interface LiveHistoryContract {

    /**
     * getMessages: direction 1 is the first page with sn 0. Higher values page on from sn.
     * startDate and endDate are seconds strings one day apart.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取消息列表
         * @param isSeeTeacher 是否只看老师
         * @param startDate 开始时间
         * @param endDate 结束时间
         * @param liveId 栏目ID
         * @param type 消息类型
         * @param sn 消息序列号
         * @param direction 方向
         * @param limit 单页数据
         */
        void getMessages(boolean isSeeTeacher, String startDate, String endDate, long liveId, String type, long sn, int direction, int limit, String userToken);
    }


    /**
     * setData with direction 1 replaces the list; other directions append.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 设置主播讲课列表
         *
         * @param listData  数据
         * @param direction 方向
         */
        void setData(List listData, int direction);

        /**
         * 加载视图
         *
         * @param isLoading 是否加载
         */
        void loadingView(boolean isLoading);

        /**
         * 关闭刷新
         *
         * @param isSuccess   是否成功
         * @param curItemSize 刷新加载总数
         */
        void finishRefresh(boolean isSuccess, int curItemSize);

        /**
         * 关闭加载更多
         *
         * @param isSuccess 是否成功
         */
        void finishLoadMore(boolean isSuccess);

        /**
         * 显示提示消息
         *
         * @param message 内容
         */
        void showToast(String message);
    }

}
