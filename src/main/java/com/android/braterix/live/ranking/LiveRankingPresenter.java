/*
 * Fetches ranking data for the view. getData shows the loading dialog and subscribes to the
 * ranking request bound to the view's lifecycle. On either outcome it hides the dialog, then
 * passes on the data or an error message. The constructor registers itself with the view, so
 * creating it is enough to connect both sides.
 */
package com.android.braterix.live.ranking;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.LiveResponse;

import io.reactivex.functions.Consumer;

public class LiveRankingPresenter implements LiveRankingContract.Presenter {

    private final LiveRankingContract.View mView;
    private final LiveResponse mLiveResponse;

    public LiveRankingPresenter(LiveRankingContract.View view) {
        mView = Preconditions.checkNotNull(view, "liveView 为 null");
        mView.setPresenter(this);

        mLiveResponse = new LiveResponse();
    }

    @Override
    public void getData() {
        mView.loadingView(true);
        mLiveResponse.getRanking().compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.loadingView(false);
                    mView.setData(response.data);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
