package com.android.braterix.stock.optional;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.model.stock.OptionalFrom;

import java.util.ArrayList;

/**
 *
 * This specifies the contract between the view and the presenter. defines what actions can be
 * performed on the view and any actions performed by the user can be sent to the presenter
 *
 */
public interface OptionalListContract {

    /**
     * Mvp View Event
     */
    interface View extends BaseView<Presenter> {

        /**
         * Success callback for a delete; it takes a position like deleteOptional does.
         */
        void deleteSucceed(int position);

        /**
         * 显示 吐司
         */
        void showToast(String msg);
        /**
         * 初始化 或 更新数据源
         */
        void addData(OptionalFrom optionals, boolean needUpdate);
    }

    /**
     * Mvp Presenter
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取自选列表
         */
        void getData(long userId, String token, boolean restartTraining);

        /**
         * 添加自选 一条或者 多条数据
         */
        void addOptional(ArrayList<Optional> models, long userId, String pairIds, String token);

        /**
         * 删除一条或者 多条数据
         */
        void deleteOptional(int position, long userId, String pairId, String token);
        /**
         * 修改自选列表的排序
         */
        void setOptionalOrder(long userId, String pairIds, String ranks, String token);

    }

}
