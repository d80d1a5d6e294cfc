/*
 * Fetches one page of live data through LiveResponse.list and passes the result or the error back
 * to the view. The constructor registers itself with the view, and getData ties each request to
 * the view's lifecycle transformer. Errors on page 1 fail the refresh and pass the Throwable on,
 * so unknown-host errors can start a network check; errors on later pages fail load-more and show
 * a message string. Both the success path and the error path remove the skeleton.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.live.LiveListFrom;
import com.braterix.library.response.LiveResponse;

import io.reactivex.functions.Consumer;

public class LiveListPresenter implements LiveListContract.Presenter {

    private final LiveListContract.View mView;
    private final LiveResponse mResponse;

    public LiveListPresenter(LiveListContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // Runs before mResponse is assigned, so getData must not be called from inside
        // setPresenter.
        mView.setPresenter(this);
        mResponse = new LiveResponse();
    }

    @Override
    public void start() {}

    @Override
    public void getData(long tabLiveId, final int page, int pageSize, String token) {
        // The compose call stops delivery once the view's lifecycle ends, so neither callback runs
        // after that.
        mResponse.list(tabLiveId, page, pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(
                        new Consumer<BaseResponse<LiveListFrom>>() {
                            @Override
                            public void accept(BaseResponse<LiveListFrom> response) throws Exception {
                                mView.setData(response.data, page);
                                mView.showLoadFailing(false);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (page == 1) {
                                    mView.finishRefresh(false, -1);
                                    mView.showToast(throwable);
                                } else {
                                    mView.finishLoadMore(false);
                                    mView.showToast(HttpExceptionUtils.onError(throwable));
                                }
                                mView.showLoadFailing(false); // 加载错误
                            }
                        });
    }
}
