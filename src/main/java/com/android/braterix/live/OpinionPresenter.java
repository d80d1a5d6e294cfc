/*
 * Loads opinion lists for the view and sends edits to single items: essence removal, deletion,
 * praise and collection. Every request is an Observable from a LiveResponse or MessagesResponse.
 * Each one passes through the view's lifecycle transformer before it is subscribed. Success and
 * failure are reported back only through mView callbacks. List loads turn off the loading view on
 * either outcome, and a failed load ends the refresh or the load-more. Failed item actions show a
 * toast built by HttpExceptionUtils.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.live.EssenceFrom;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.MessagesResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class OpinionPresenter implements OpinionContract.Presenter{

    /**
     * Sole receiver of every result and error; no callback here touches other state.
     */
    private final OpinionContract.View mView;
    /**
     * Serves the opinion lists, essence updates and deletion.
     */
    private final LiveResponse mLiveResponse;
    /**
     * Serves the praise and collection toggles.
     */
    private final MessagesResponse mMessagesResponse;

    /**
     * checkNotNull throws NullPointerException with the given message when view is null. The view
     * gets this presenter through setPresenter before either response object is created.
     */
    public OpinionPresenter(OpinionContract.View view) {
        mView = Preconditions.checkNotNull(view, "liveView 为 null");
        mView.setPresenter(this);
        mLiveResponse = new LiveResponse();
        mMessagesResponse = new MessagesResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page, int pageSize, long liveId, String lastSn, String token) {
        mLiveResponse.getOpinions(liveId, 1, pageSize, lastSn, 1, token)
                .compose(mView.<BaseResponse<EssenceFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<EssenceFrom>>() {
                    @Override
                    public void accept(BaseResponse<EssenceFrom> opinionFromBaseResponse) throws Exception {
                        mView.loadingView(false);
                        mView.setData(opinionFromBaseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // The first page fails as a refresh, reported with -1 as updateSize, and
                        // any later page fails as a load-more. For example, page 1 leads to
                        // finishRefresh(false, -1) and page 3 leads to finishLoadMore(false).
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void getData(final int page, int pageSize, String token) {
        mLiveResponse.getMyOpinions(page, pageSize, token)
                .compose(mView.<BaseResponse<EssenceFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<EssenceFrom>>() {
                    @Override
                    public void accept(final BaseResponse<EssenceFrom> opinionFromBaseResponse) throws Exception {
                        mView.loadingView(false);
                        mView.setData(opinionFromBaseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void cancelMsg(long targetId, long sn, final int position, String token) {
        // Sends 0 as the essence value for the item identified by targetId and sn. On success only
        // position is echoed back, so the view decides how to update that row.
        mLiveResponse.updateEssence(targetId, sn, 0, token).compose(mView.<BaseResponse<String>>getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                mView.cancelSucceed(position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the view gets only a toast, so the row is left as it was.
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void deleteMsg(long targetId, long sn, final int position, String token) {
        mLiveResponse.deleteMsg(sn, token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.deleteSucceed(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }


    @Override
    public void onCollection(final int position, final boolean isCollected, long sn,String token) {
        Observable<BaseResponse<String>> observable;
        if (isCollected) {
            observable = mMessagesResponse.addCollection(sn, 0, token);
        } else {
            observable = mMessagesResponse.cancelCollection(sn, 0, token);
        }
        observable.compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.collectionSuccess(position, isCollected);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getNewData(int pageSize, long liveId, String lastSn, String token) {
        mLiveResponse.getNewOpinions(liveId, 1, pageSize, lastSn, 1, token)
                .compose(mView.<BaseResponse<EssenceFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<EssenceFrom>>() {
                    @Override
                    public void accept(final BaseResponse<EssenceFrom> opinionFromBaseResponse) throws Exception {
                        mView.loadingView(false);
                        mView.setNewData(opinionFromBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }


    @Override
    public void onPraise(final int position, final boolean isPraised, long sn, String token) {
        Observable<BaseResponse<String>> observable;
        if (isPraised) {
            observable = mMessagesResponse.addPraise(sn, token);
        } else {
            observable = mMessagesResponse.cancelPraise(sn, token);
        }
        observable.compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.praiseSuccess(position, isPraised);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
