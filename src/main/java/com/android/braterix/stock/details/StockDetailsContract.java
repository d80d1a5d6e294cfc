/*
 * Pairs the stock details screen with its presenter: the presenter offers a pair-list request by
 * symbol and a header request by id, and the view takes the results, error toasts and a call to
 * re-arm header refresh.
 */
package com.android.braterix.stock.details;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.MarketFrom;

import java.util.ArrayList;

public interface StockDetailsContract {

    interface Presenter extends BasePresenter {

        void getData(String symbol);

        void getUpdateData(String id);
    }

    interface View extends BaseView<StockDetailsContract.Presenter> {

        void showToast(String val);

        void addData(MarketFrom items);

        void updateData(ArrayList<Asset> trainingItem);

        void startTrainingHeadData();
    }

}
