/*
 * Fetches one page of course items through LiveResponse and routes the outcome to the view. On
 * success it first ends the refresh (page 1, with the returned item count) or the load-more. It
 * then passes the items to setData with the same page number, or null when the response has no
 * data. On error it shows the error text and ends the refresh or load-more as failed.
 */
package com.android.braterix.live.history;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.response.LiveResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class HistoryListPresenter implements HistoryListContract.Presenter {

    private final HistoryListContract.View mView;

    private final LiveResponse mLiveResponse;


    public HistoryListPresenter(@NonNull HistoryListContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // The view receives this presenter at once, so it can call getData as soon as the
        // constructor returns.
        mView.setPresenter(this);
        mLiveResponse = new LiveResponse();
    }


    @Override
    public void start() {

    }


    @Override
    public void getData(long live_id, int type, final int page, String last_id) {
        // 20 items are requested per page, and the view's load-more switch relies on this count.
        // The view supplies the lifecycle transformer that decides when the subscription ends.
        mLiveResponse
            .getItems(
                live_id,
                type, 20, last_id).compose(mView.getLifecycleTransformer()).subscribe(
            new Consumer<BaseResponse<ModelFrom<CourseItem>>>() {
                @Override
                public void accept(BaseResponse<ModelFrom<CourseItem>> response) throws Exception {
                    if ( page == 1 ) {
                        int count = 0;
                        // A missing data object or message list counts as 0 items for
                        // finishRefresh.
                        if ( response.data != null && response.data.messages != null ) {
                            count = response.data.messages.size();
                        }
                        mView.finishRefresh(true, count);
                    } else {
                        mView.finishLoadMore(true);
                    }
                    ArrayList<CourseItem> data = null;
                    if ( response.data != null ) {
                        data = response.data.messages;
                    }
                    mView.setData(data, page);
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    mView.showToast(HttpExceptionUtils.onError(e));
                    if ( page == 1 ) {
                        mView.finishRefresh(false, 0);
                    } else {
                        mView.finishLoadMore(false);
                    }
                }
            });
    }
}
