/*
 * Fetches a coin's pair list and its header asset data through StockResponse, and forwards each
 * result or error to the view. Both requests are composed with the view's lifecycle transformer,
 * so their replies stop reaching the view once it is destroyed. The constructor registers the
 * presenter with the view, which is how the activity's mPresenter gets set.
 */
package com.android.braterix.stock.details;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.model.stock.StockData;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class StockDetailsPresenter implements StockDetailsContract.Presenter {

    private final StockDetailsContract.View mView;
    private final StockResponse mResponse;

    public StockDetailsPresenter(StockDetailsContract.View view) {
        // Fails at once on a null view, since every callback below dereferences mView.
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        this.mResponse = new StockResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String symbol) {
        // A failure is shown as a toast. The list stays empty and pair polling never starts.
        mResponse.getCoins(symbol).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MarketFrom>>() {
                    @Override
                    public void accept(BaseResponse<MarketFrom> trainingBaseResponse) throws Exception {
                        mView.addData(trainingBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getUpdateData(String id) {
        // A failure re-arms the header loop instead of being reported, so the header keeps
        // retrying; on success, updateData decides whether to reschedule.
        mResponse.getAssets(id).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<StockData<ArrayList<Asset>>>() {
                    @Override
                    public void accept(StockData<ArrayList<Asset>> trainingBaseResponse) throws Exception {
                        mView.updateData(trainingBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.startTrainingHeadData();
                    }
                });
    }
}
