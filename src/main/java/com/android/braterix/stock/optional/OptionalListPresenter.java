/*
 * Drives the watchlist screen. When the user is a guest (userId 0 and no token), an operation
 * touches only the locally stored watchlist data. Otherwise it calls a remote request through
 * StockResponse and updates the local store on success. Every remote stream is composed with the
 * view's lifecycle transformer before subscribing, and results reach the screen only through the
 * view's addData, deleteSucceed and showToast. Adding an item ends by reloading through getData.
 */
package com.android.braterix.stock.optional;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.model.stock.OptionalFrom;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class OptionalListPresenter implements OptionalListContract.Presenter {
    private final OptionalListContract.View mView;
    private final StockResponse mResponse;


    /**
     * checkNotNull throws on a null view; setPresenter receives this before mResponse is assigned,
     * so the view must not call presenter methods from inside setPresenter.
     */
    public OptionalListPresenter(OptionalListContract.View view) {
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final long userId, String token, final boolean restartTraining) {
        // Null and empty tokens both become an empty string before the remote request is built.
        if (token == null || token.isEmpty()) {
            token = "";
        }
        mResponse.myOptional(token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<OptionalFrom>>() {
                    @Override
                    public void accept(BaseResponse<OptionalFrom> response) throws Exception {
                        // After a successful remote fetch, the locally stored list for userId
                        // takes priority. If it has entries, it is shown together with the remote
                        // usdtCny. Only when it is empty is the remote list shown, and then only
                        // if comparison returns true. A null data body shows nothing.
                        if (response.data != null) {
                            ArrayList<Optional> optionals = mResponse.myOptional(userId);
                            if (optionals != null && optionals.size() > 0) {
                                OptionalFrom data = new OptionalFrom();
                                data.optionals = optionals;
                                data.usdtCny = response.data.usdtCny;
                                mView.addData(data, restartTraining);
                            } else {
                                if (mResponse.comparison(response.data.optionals, userId)) {
                                    mView.addData(response.data, restartTraining);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void setOptionalOrder(final long userId, final String pairIds, final String ranks, String token) {
        // Guest case: the new order is saved locally only and no request is sent.
        if (userId == 0 && (token == null || token.isEmpty())) {
            mResponse.updateOptionalInfo(pairIds, ranks, userId);
            return;
        }
        mResponse.setOptional(pairIds, ranks, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // The local order is updated only after the server accepts the change; on
                        // failure the local order stays as it was and a fixed message is shown.
                        mResponse.updateOptionalInfo(pairIds, ranks, userId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast("数据同步失败");
                    }
                });
    }

    @Override
    public void deleteOptional(final int position, final long userId, final String pairId, final String token) {
        // Because of short-circuit evaluation, the local delete runs here only for a guest; if it
        // returns false, the code falls through to the remote delete. pairId must parse as an int,
        // or Integer.valueOf throws NumberFormatException.
        if (userId == 0 && (token == null || token.isEmpty())
                && mResponse.deleteOptionalInfo(Integer.valueOf(pairId), userId)) {
            mView.deleteSucceed(position);
            return;
        }
        mResponse.deleteOptional(pairId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // The view removes the row at position before the local store is updated.
                        mView.deleteSucceed(position);
                        mResponse.deleteOptionalInfo(Integer.valueOf(pairId), userId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void addOptional(final ArrayList<Optional> models, final long userId, final String pairIds, final String token) {
        // A guest whose local add succeeds gets the whole list reloaded with restartTraining true;
        // a failed local add falls through to the remote request.
        if (userId == 0 && (token == null || token.isEmpty())
                && mResponse.addOptionalInfo(models, userId, true)) {
            getData(userId, token, true);
            return;
        }
        mResponse.addOptional(pairIds, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // The success toast and the reload happen only if the local add also
                        // returns true.
                        if (mResponse.addOptionalInfo(models, userId, true)) {
                            mView.showToast("添加自选成功");
                            getData(userId, token, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }


}
