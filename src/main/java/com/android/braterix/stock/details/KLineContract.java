/*
 * Pairs the K-line chart view with a presenter that fetches candles for one exchange, base, quote
 * and interval. The view receives either a page of history, echoed with its page number and time
 * window, or a batch of newer candles to append.
 */
package com.android.braterix.stock.details;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.stock.Candles;

import java.util.ArrayList;

public interface KLineContract {
    interface View extends BaseView<Presenter> {

        /**
         * The page, start and end values echo what was passed to getData, so the view can tell
         * which request answered.
         */
        public void setData(ArrayList<Candles> data, int page, long start, long end);

        public void setTrainingData(ArrayList<Candles> data);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取交易图表数据
         * @param page
         * @param exchange_id
         * @param time
         * @param base_id
         * @param quote_id
         * @param start
         * @param end
         */
        void getData(int page,String exchange_id, String time, String base_id, String quote_id, long start, long end);

        /**
         * Unlike getData there is no page; the window is meant to cover candles after the last one
         * already shown.
         */
        void getTrainingData(String exchange_id, String time, String base_id, String quote_id, long start, long end);
    }
}
