/*
 * Connects the live screen's view to three response objects. Each request method sends one call
 * and binds it to the view's lifecycle through the view's transformer, then routes the success
 * value or the error to view callbacks. The constructor registers the presenter with the view and
 * then creates the response objects, which it keeps for the presenter's lifetime. Errors are
 * handled per method: loadData hands the raw throwable to the view and resets its loading state.
 * The others convert errors through HttpExceptionUtils.onError, and getStrategy and getTreasure
 * first branch on ApiException.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.TreasureResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class LivePresenter implements LiveContract.Presenter {

    /**
     * Receives every result, and also supplies the lifecycle transformer, so each subscription
     * stops with the view's lifecycle.
     */
    private final LiveContract.View mView;

    private final LiveResponse mLiveResponse;

    private final UserResponse mUserResponse;

    private final TreasureResponse mTreasureResponse;

    public LivePresenter(LiveContract.View liveView) {
        // A null view fails here with a NullPointerException carrying this message, before
        // setPresenter is reached.
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // The response fields are assigned only after this call, so the view should not start
        // requests from inside setPresenter.
        mView.setPresenter(this);
        mLiveResponse = new LiveResponse();
        mUserResponse = new UserResponse();
        mTreasureResponse = new TreasureResponse();
    }

    /**
     * Nothing happens on start; each request runs only when the view calls the matching method.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadData(long liveId, String token) {
        // On success only setLiveInfo runs, so hiding any loading indicator is left to the view.
        // On failure the presenter hides loading, offers a refresh and passes the raw throwable to
        // the view's showToast overload.
        mLiveResponse.getLiveDetail(liveId, token)
                .compose(mView.<BaseResponse<LiveDetail>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<LiveDetail>>() {
                    @Override
                    public void accept(BaseResponse<LiveDetail> liteWeb) throws Exception {
                        mView.setLiveInfo(liteWeb.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.setLoadingRefresh();
                        mView.showToast(throwable);
                    }
                });
    }

    @Override
    public void earnCoin(String token, long liveId) {
        // The first argument is passed as the literal 2. On success the toast shows the server's
        // data string rather than fixed text.
        mUserResponse.earnCoin(2, liveId, token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void updateTitle(String userToken, final long liveId, final String title) {
        // The second argument is sent as null. On success the view gets the title the caller sent,
        // captured as a final parameter, not anything read from the response body.
        mLiveResponse.updateTitle(title, null, liveId, userToken)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.updateTitleSucceed(title);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getStrategy(final long sn, String token) {
        // The response body is ignored on success; the view opens the strategy using the sn
        // captured from the call.
        mLiveResponse.getStrategy(sn, token)
                .compose(mView.<BaseResponse<Strategy<Object>>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Strategy<Object>>>() {
                    @Override
                    public void accept(BaseResponse<Strategy<Object>> response) throws Exception {
                        mView.openStrategy(sn);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // API errors whose message contains the fixed permission text get a fixed
                        // toast, and other API errors show their own message. Transport and other
                        // errors are translated by HttpExceptionUtils.
                        if (throwable instanceof ApiException) {
                            if (throwable.getMessage().contains("无权限")) {
                                mView.showToast("无权限查看此条v策略");
                            } else {
                                mView.showToast(throwable.getMessage());
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    @Override
    public void getTreasure(final long treasureId, String token) {
        // On success the returned Treasure opens the pay screen.
        mTreasureResponse.getPermission(treasureId, token)
                .compose(mView.<BaseResponse<Treasure>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Treasure>>() {
                    @Override
                    public void accept(BaseResponse<Treasure> response) throws Exception {
                        mView.openPayTreasure(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            // Code 2 is handled as a navigation branch rather than a failure: it
                            // opens the treasure by the captured id instead of showing a toast.
                            if (apiException.code == 2) {
                                mView.openTreasure(treasureId);
                            } else {
                                mView.showToast(apiException.message);
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

}
