package com.android.braterix.stock.optional;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Coins;
import com.braterix.library.model.stock.DataFrom;

import java.util.ArrayList;

/**
 *
 * This specifies the contract between the view and the presenter. defines what actions can be
 * performed on the view and any actions performed by the user can be sent to the presenter
 *
 */
public interface OptionalFundContract {

    /**
     * Mvp View Event
     */
    interface View extends BaseView<OptionalFundContract.Presenter> {

        /**
         * 市值数据更新
         */
        void setPostTraining();
        /**
         * 数据更新
         */
        void updateData(ArrayList<Asset> data);
        /**
         * 加载更多
         */
        void finishLoadMore(boolean isSucceed);
        /**
         * 下拉刷新
         */
        void finishRefresh(boolean isSucceed, int dataCount);
        /**
         * 增加数值
         */
        void addData(DataFrom<Coins> from, int page);

        /**
         * 显示 吐司
         */
        void showToast(String msg);
    }

    /**
     * Mvp Presenter
     */
    interface Presenter extends BasePresenter {
        /**
         * 数据更新
         */
        void updateData(String ids);

        /**
         * 获取数据
         */
        void getData(int page,int pageSize);

    }

}
