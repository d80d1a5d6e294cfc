/*
 * Loads live-room chat messages for the history screen and routes each result back to its view.
 * The constructor registers itself with the view. Each getMessages call subscribes to
 * MessagesResponse.getMessage, bound to the view's lifecycle. Success and error both end by hiding
 * the loading indicator, and pageIndex decides whether a refresh or a load-more is finished.
 */
package com.android.braterix.live.history;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.MessagesFrom;
import com.braterix.library.response.MessagesResponse;

import io.reactivex.functions.Consumer;

public class LiveHistoryPresenter implements LiveHistoryContract.Presenter {

    private final LiveHistoryContract.View mLiveDetailView;
    private final MessagesResponse mMessagesResponse;

    public LiveHistoryPresenter(LiveHistoryContract.View logoutView) {
        mLiveDetailView = Preconditions.checkNotNull(logoutView, "liveDetailView 为 null");
        mLiveDetailView.setPresenter(this);
        mMessagesResponse = new MessagesResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getMessages(boolean isSeeTeacher, String startAt, String endAt, long id, String typeList, long sn, final int pageIndex, int limit, String userToken) {
        // Teacher-only mode maps to message type 10 and the full list to 0.
        int type = isSeeTeacher ? 10 : 0;
        // Paging uses the sn cursor in ascending order with the given limit. pageIndex is not sent
        // and only selects which completion callback runs.
        mMessagesResponse.getMessage(type, sn, "asc", id, 0, 1, limit, startAt, endAt, userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MessagesFrom>>() {
                               @Override
                               public void accept(BaseResponse<MessagesFrom> response) throws Exception {
                                   mLiveDetailView.setData(response.data.messages, pageIndex);
                                   // For page 1 the number of messages goes to finishRefresh, and
                                   // a null list counts as 0.
                                   if (pageIndex == 1) {
                                       int pageCount = 0;
                                       if (response.data.messages != null) {
                                           pageCount = response.data.messages.size();
                                       }
                                       mLiveDetailView.finishRefresh(true, pageCount);
                                   } else {
                                       mLiveDetailView.finishLoadMore(true);
                                   }
                                   mLiveDetailView.loadingView(false);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Shows the message produced by HttpExceptionUtils, then closes
                                // the pending refresh or load-more as failed.
                                mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                                if (pageIndex == 1) {
                                    mLiveDetailView.finishRefresh(false, 0);
                                } else {
                                    mLiveDetailView.finishLoadMore(false);
                                }
                                mLiveDetailView.loadingView(false);
                            }
                        });
    }

}
