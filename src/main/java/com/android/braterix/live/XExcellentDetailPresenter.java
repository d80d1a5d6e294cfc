/*
 * Carries out the detail screen's requests and pushes the results to the view it was created with.
 * Every method builds a request from a response helper, passes it through the view's lifecycle
 * transformer, and on success calls the matching view callback. Most failures become a toast
 * through HttpExceptionUtils. Loading page 1 also starts a separate praise request, so the view
 * can receive setPraise after finishRefresh. All fields are final, so the view itself tracks pages
 * and positions.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;

public class XExcellentDetailPresenter implements XExcellentDetailContract.Presenter {
    private final StrategyResponse mStrategyResponse;
    private final LiveResponse mLiveResponse;
    private final UserResponse mUserResponse;
    private final XExcellentDetailContract.View mCommentsView;
    private final WalletResponse mWalletResponse;

    public XExcellentDetailPresenter(XExcellentDetailContract.View strategyView) {
        // checkNotNull throws a NullPointerException carrying the given message when the view is
        // null, before anything is registered.
        this.mCommentsView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        // The view gets this presenter before the response helpers are created, so calling back
        // into it from setPresenter would find them null.
        this.mCommentsView.setPresenter(this);

        this.mStrategyResponse = new StrategyResponse();
        this.mLiveResponse = new LiveResponse();
        this.mUserResponse = new UserResponse();
        this.mWalletResponse = new WalletResponse();

    }

    @Override
    public void getData(final long strategyId, final int pageIndex, int pageSize, String token) {

        mStrategyResponse.getWelfareDetail(strategyId, pageIndex, pageSize, token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> {
                            // setPage runs in both branches, so the view records the page as soon
                            // as any result arrives.
                            mCommentsView.setPage(pageIndex);
                            // Page 1 replaces the header and list. For example, data with 4
                            // comments gives finishRefresh(true, 4), and null data or a null list
                            // gives 0.
                            if (pageIndex == 1) {
                                mCommentsView.loadStrategyView(response.data);
                                int count = response.data == null || response.data.comments == null ? 0 : response.data.comments.size();
                                mCommentsView.finishRefresh(true, count);
                                // Praise is fetched only after a successful first page, so a
                                // load-more never refreshes it.
                                getPraise(strategyId, token);
                            } else {
                                mCommentsView.addItemData(response.data);
                                mCommentsView.finishLoadMore(true);
                            }
                            mCommentsView.loadingView(false);
                        },
                        e -> {
                            // On failure the same page test picks which indicator to stop, with a
                            // count of 0 for a refresh.
                            if (pageIndex == 1) {
                                mCommentsView.finishRefresh(false, 0);
                            } else {
                                mCommentsView.finishLoadMore(false);
                            }
                            mCommentsView.loadingView(false);
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    /**
     * isAdd picks the add or the cancel request, and the same flag goes to collectionSuccess so
     * the view can set its state to match.
     */
    @Override
    public void onCollection(final boolean isAdd, long strategyId, String token) {
        (isAdd ? mStrategyResponse.addCollection(strategyId, token) : mStrategyResponse.cancelCollection(strategyId, token))
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.collectionSuccess(isAdd),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });

    }

    /**
     * Works like onCollection: isAdd chooses the request and is echoed to praiseSuccess.
     */
    @Override
    public void onPraise(boolean isAdd, long strategyId, String token) {
        (isAdd ? mStrategyResponse.addPraise(strategyId, token) : mStrategyResponse.cancelPraise(strategyId, token))
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.praiseSuccess(isAdd),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    @Override
    public void addComment(String content, long strategyId, String token, long toCommentId, final int position) {
        // The reply's data is the created comment, handed to the view with the caller's position.
        mStrategyResponse.addComment(content, strategyId, token, toCommentId)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.commentSuccess(response.data, position),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    public void getPraise(long strategyId, String token) {
        // Requests page 1 with a size of 3, so only the first three praises reach setPraise.
        mStrategyResponse.getPraise(strategyId, 1, 3, token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.setPraise(response.data),
                        e -> {

                        });
    }


    @Override
    public void sendReward(long liveId, String token, long reward, long toUserId) {
        // The argument order differs from this method's signature. For example, toUserId 150 is
        // sent as "150".
        mLiveResponse.sendReward(liveId, reward, String.valueOf(toUserId), token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.rewardComplete(),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    @Override
    public void deleteComment(int position, int index, long commentId, String token) {
        // Only commentId goes to the server; position and index stay in the closure for
        // deleteSucceed.
        mStrategyResponse.deleteComment(commentId, token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.deleteSucceed(position, index),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                            mCommentsView.loadingView(false);
                        });
    }

    @Override
    public void bannedComment(long toUserId, String token) {
        // Success shows a fixed toast message instead of calling a dedicated view callback.
        mUserResponse.forbidden(toUserId, token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.showToast("禁言成功"),
                        e -> {
                            mCommentsView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    @Override
    public void getWalletData(String token) {
        // The wallet in response.data goes to setWalletData unchanged.
        mWalletResponse.getWallet(token)
                .compose(mCommentsView.getLifecycleTransformer())
                .subscribe(response -> mCommentsView.setWalletData(response.data),
                        e -> mCommentsView.showToast(HttpExceptionUtils.onError(e)));
    }

    /**
     * Nothing to prepare here; data loads only when the view calls getData.
     */
    @Override
    public void start() {

    }
}
