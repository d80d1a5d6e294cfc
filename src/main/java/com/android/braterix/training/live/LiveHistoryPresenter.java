package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.MessagesResponse;

/**
 * Presenter for the live message history list. It registers itself with the view as soon as it is
 * constructed.
 */
public class LiveHistoryPresenter implements LiveHistoryContract.Presenter{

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
    public void getMessages(boolean videoDetail, String token, String order, long _start, String sortBy, long live_id, int pageIndex, int pageSize, String userToken) {
        // The count sent with the request is 10 only when videoDetail is true, and 0 otherwise.
        int count = 0;
        if (videoDetail){
            count = 10;
        }else{
            count = 0;
        }
        // Order is fixed to "asc", and the fifth and sixth arguments are fixed to 0 and 1.
        // pageIndex is used only to decide how the view finishes loading.
        mMessagesResponse.getMessage(count,live_id,"asc",_start,0,1,pageSize,token,order,userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(response -> {
                    mLiveDetailView.setData(response.data.messages, pageIndex);
                    // Page 1 counts as a refresh and reports how many messages came back, or 0
                    // when the list is null. Later pages only end load-more.
                    if (pageIndex == 1){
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
                    // On failure the same page-1 split applies with a count of 0. The loading view
                    // is hidden on both paths.
                    mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    if (pageIndex == 1){
                        mLiveDetailView.finishRefresh(false,0);
                    }else{
                        mLiveDetailView.finishLoadMore(false);
                    }
                    mLiveDetailView.loadingView(false);
                });
    }

}
