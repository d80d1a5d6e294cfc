/*
 * Fetches a page of live-session message history and hands it to the view. The constructor
 * registers itself through the view's setPresenter, so the view holds this presenter as soon as it
 * is built. getMessages subscribes through the view's lifecycle transformer. On success it passes
 * the messages to setData, and on failure it shows an error toast. Either way it closes the
 * refresh or load-more indicator, depending on direction, and then hides the loading view.
 */
package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.MessagesResponse;

public class LiveHistoryPresenter implements LiveHistoryContract.Presenter{

    /**
     * The request helper is created once per presenter and reused for every getMessages call.
     */
    private final MessagesResponse mMessagesResponse;
    private final LiveHistoryContract.View mLiveDetailView;

    public LiveHistoryPresenter(LiveHistoryContract.View liveDetailView) {
        mLiveDetailView = Preconditions.checkNotNull(liveDetailView, "liveDetailView 为 null");
        mLiveDetailView.setPresenter(this);
        mMessagesResponse = new MessagesResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getMessages(boolean isSeeTeacher, String startDate, String endDate, long liveId, String type, long sn, int direction, int limit, String userToken) {
        // The count sent with the request is 10 only when isSeeTeacher is true, and 0 otherwise.
        int count = 0;
        if (isSeeTeacher){
            count = 10;
        }else{
            count = 0;
        }
        // Order is fixed to "asc", and the fifth and sixth arguments are fixed to 0 and 1.
        // direction is used only to decide how the view finishes loading.
        mMessagesResponse.getMessage(count,sn,"asc",liveId,0,1,limit,startDate,endDate,userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(response -> {
                    mLiveDetailView.setData(response.data.messages, direction);
                    // A direction of 1 is a refresh, and finishRefresh receives the number of
                    // messages, with a null list counted as 0; for example, 15 messages gives
                    // finishRefresh(true, 15). Any other direction value finishes load-more
                    // instead.
                    if (direction == 1){
                        int num = 0;
                        if (response.data.messages != null){
                            num = response.data.messages.size();
                        }
                        mLiveDetailView.finishRefresh(true,num);
                    }else{
                        mLiveDetailView.finishLoadMore(true);
                    }
                    mLiveDetailView.loadingView(false);
                }, throwable -> {
                    mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    if (direction == 1){
                        // A failed refresh reports zero messages, so the view sees the same count
                        // it would get for an empty page.
                        mLiveDetailView.finishRefresh(false,0);
                    }else{
                        mLiveDetailView.finishLoadMore(false);
                    }
                    mLiveDetailView.loadingView(false);
                });
    }

}
