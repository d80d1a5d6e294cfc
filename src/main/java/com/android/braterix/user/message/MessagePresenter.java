/*
 * Runs the network requests behind the notice list and passes their results to the view. The
 * constructor links itself to the view through setPresenter and creates one response object per
 * backend area. getList, getStrategy, getTreasure and attention each build an observable and
 * compose it with the view's lifecycle transformer, so it stops with the view. Each then routes
 * success and failure to view callbacks. The strategy and treasure calls wrap their request in the
 * loading dialog.
 */
package com.android.braterix.user.message;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.notice.NoticeFrom;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.NoticeResponse;
import com.braterix.library.response.TreasureResponse;

import io.reactivex.functions.Consumer;

public class MessagePresenter implements MessageContract.Presenter {
    @NonNull
    private final MessageContract.View mView;

    private final NoticeResponse mResponse;
    private final LiveResponse mLiveResponse;
    private final TreasureResponse mTreasureResponse;
    private final AttentionResponse mAttentionResponse;

    public MessagePresenter(@NonNull MessageContract.View loginView) {
        // A null view fails here with a NullPointerException carrying this message.
        mView = Preconditions.checkNotNull(loginView, "view 为 null");
        // Calling back into the view from the constructor sets the view's presenter before the
        // constructor returns.
        mView.setPresenter(this);
        mResponse = new NoticeResponse();
        mLiveResponse = new LiveResponse();
        mTreasureResponse = new TreasureResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {}

    /**
     * Type "-1" selects the index feed, which takes no category or user id; any other type fetches
     * that category's list. On success, the data and the requested page go to setData. On failure,
     * the matching indicator is ended: refresh for page 1, load-more otherwise.
     */
    @Override
    public void getList(String type, long userId, int page, int size, String token) {
        ("-1".equals(type) ? mResponse.getIndex(page, size, token) : mResponse.getList(type, userId, page, size, token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<NoticeFrom>>() {
                    @Override
                    public void accept(BaseResponse<NoticeFrom> response) throws Exception {
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void getStrategy(long strategyId, String token) {
        // The dialog is hidden in both callbacks, so it does not stay up after an error.
        mView.loadingView(true);
        mLiveResponse.getStrategy(strategyId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Strategy<Object>>>() {
                    @Override
                    public void accept(BaseResponse<Strategy<Object>> response) throws Exception {
                        // The strategy body is not used. A successful response only confirms
                        // access, and the detail screen is opened by id.
                        mView.openStrategy(strategyId);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        if (throwable instanceof ApiException) {
                            // An API error whose message contains the permission text gets a
                            // confirm dialog, and other API errors show their message as a toast.
                            // Non-API failures are turned into text by HttpExceptionUtils.
                            if (throwable.getMessage().contains("无权限")) { //提示无权限
                                mView.showDialogToast("无权限查看此条v策略");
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
    public void getTreasure(long treasureId, String token) {
        mView.loadingView(true);
        mTreasureResponse.getPermission(treasureId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Treasure>>() {
                    @Override
                    public void accept(BaseResponse<Treasure> response) throws Exception {
                        // A successful permission check opens the pay screen with the returned
                        // treasure.
                        mView.openPayTreasure(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        if (throwable instanceof ApiException) {
                            ApiException error = (ApiException)throwable;
                            // An ApiException with code 2 opens the treasure's detail screen
                            // instead of the pay screen; any other code shows the error message.
                            if (error.code == 2) {
                                mView.openTreasure(treasureId);
                            } else {
                                mView.showToast(error.message);
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    /**
     * isAttention picks between add and cancel, and both are passed 0 as their first argument. On
     * success, the view is told the new state and the row position.
     */
    @Override
    public void attention(boolean isAttention, long userId, int position, String token) {
        (isAttention ? mAttentionResponse.add(0, userId, token) : mAttentionResponse.cancel(0, userId, token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> mView.attentionSuccessful(isAttention, position),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
}
