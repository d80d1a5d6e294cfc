/*
 * Loads candles for the K-line chart through StockResponse.getCandles, passing start and end as
 * decimal strings of the caller's millisecond values. getData forwards each response to setData
 * together with the request's page and window. getTrainingData forwards to setTrainingData and
 * ignores errors. Both requests are wrapped in the view's lifecycle transformer, so callbacks stop
 * when the view's lifetime ends.
 */
package com.android.braterix.stock.details;

import com.google.common.base.Preconditions;
import com.braterix.library.model.stock.Candles;
import com.braterix.library.model.stock.StockData;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class KLinePresenter implements KLineContract.Presenter {
    private final KLineContract.View mView;
    private final StockResponse mResponse;

    public KLinePresenter(KLineContract.View view) {
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page,String exchange_id, String time, String base_id, String quote_id, final long start, final long end) {

        mResponse.getCandles(exchange_id, time, base_id, quote_id, String.valueOf(start),String.valueOf(end))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<StockData<ArrayList<Candles>>>() {
                    @Override
                    public void accept(StockData<ArrayList<Candles>> response) throws Exception {
                        mView.setData(response.data, page, start, end);
                    }
                }, new Consumer<Throwable>() {
                    // On failure the view receives empty data, so its loading flags are cleared.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setData(null, page, start, end);
                    }
                });
    }

    @Override
    public void getTrainingData(String exchange_id, String time, String base_id, String quote_id, long start, long end) {

        mResponse.getCandles(exchange_id, time, base_id, quote_id, String.valueOf(start),String.valueOf(end))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<StockData<ArrayList<Candles>>>() {
                    @Override
                    public void accept(StockData<ArrayList<Candles>> response) throws Exception {
                        // response.data may be null, which setTrainingData treats as nothing to
                        // add.
                        mView.setTrainingData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed; training requests set no pending flag in the view, so
                    // there is nothing to clear.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
