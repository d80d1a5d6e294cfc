/*
 * Defines both sides of the opinion-list screen. Presenter calls start paged loads, praise and
 * collection toggles, and delete or cancel actions. View callbacks receive the results by page
 * index or by list position, so the view can update the matching row.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.live.EssenceFrom;

/**
 * 契约类
 */

public interface OpinionContract {

    interface View extends BaseView<Presenter> {

        /**
         * 启动全局等待对话框
         *
         * @param show 是否显示
         */
        void loadingView(boolean show);

        /**
         * 设置观点列表
         */
        void setData(EssenceFrom model, int pageIndex);

        /**
         * 完成刷新
         *
         * @param success 是否成功
         * @param size    取出条数
         */
        void finishRefresh(boolean success, int size);

        /**
         * 完成加载
         *
         * @param success 是否成功
         */
        void finishLoadMore(boolean success);

        /**
         * Takes plain text; the fragment shows it centred.
         */
        void showToast(String msg);

        /**
         * Reports the new collection state for the row at the given position.
         */
        void collectionSuccess(int position, boolean isCollection);

        /**
         * Reports the new praise state; the fragment also changes the praise count by one.
         */
        void praiseSuccess(int position, boolean isPraise);

        /**
         * Delivers newer opinions, which the fragment inserts at the top of the list.
         */
        void setNewData(EssenceFrom model);

        void cancelSucceed(int position);

        void deleteSucceed(int position);
    }

    interface Presenter extends BasePresenter {

        /**
         * Overload used for non-collection lists. The fragment passes null lastSn on page 1 and
         * the last row's sn on later pages.
         */
        void getData(int pageIndex, int pageSize, long liveId, String lastSn, String token);

        /**
         * Overload used for the collection list, which pages by index only.
         */
        void getData(int pageIndex, int pageSize, String token);

        void onCollection(int position, boolean collection, long sn, String token);

        void onPraise(int position, boolean praise, long sn, String token);

        /**
         * Fetches items newer than the list, keyed by room and an sn cursor.
         */
        void getNewData(int pageSize, long liveId, String lastSn, String token);

        /**
         * Position identifies the row to remove once deleteSucceed arrives.
         */
        void deleteMsg(long targetId, long sn, int position, String token);

        void cancelMsg(long targetId, long sn, int position, String token);
    }
}
