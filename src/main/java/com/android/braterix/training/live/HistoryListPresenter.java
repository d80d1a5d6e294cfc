/*
 * Loads one page of course items for HistoryListFragment and reports the result back to it.
 * getData subscribes to CourseResponse.getItems through the view's lifecycle transformer. On
 * success it first closes the refresh or load-more indicator and then hands the items to setData.
 * On failure it shows a toast and closes the indicator as failed.
 */
package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.response.CourseResponse;

import io.reactivex.functions.Consumer;

public class HistoryListPresenter implements HistoryListContract.Presenter {
    private final HistoryListContract.View mView;
    private final CourseResponse mCourseResponse;

    public HistoryListPresenter(HistoryListContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "liveView 为 null");
        // Registers with the view during construction, so the view's presenter field is set before
        // this constructor returns.
        this.mView.setPresenter(this);
        mCourseResponse = new CourseResponse();
    }


    @Override
    public void start() {

    }

    @Override
    public void getData(long courseId, final int page, String lastItemId, String userToken) {
        // Every request passes 1 and 20 as the third and fourth arguments, whatever the page. The
        // page number only decides which indicator to close and is handed on to setData, and
        // lastItemId is forwarded as given.
        mCourseResponse.getItems(courseId, lastItemId, 1, 20, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<CourseItem>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<CourseItem>> modelFromBaseResponse) throws Exception {
                        if (page == 1) {
                            int itemCount = 0;
                            // A null message list counts as zero items for finishRefresh.
                            if (modelFromBaseResponse.data.messages != null) {
                                itemCount = modelFromBaseResponse.data.messages.size();
                            }
                            mView.finishRefresh(true, itemCount);
                        } else {
                            mView.finishLoadMore(true);
                        }
                        // data.messages is passed on even when null; setData treats null as an
                        // empty page.
                        mView.setData(modelFromBaseResponse.data.messages, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ApiException messages are shown as they are; any other error is turned
                        // into text by HttpExceptionUtils.onError.
                        if (throwable instanceof ApiException) {

                            mView.showToast(throwable.getMessage());
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                        if (page == 1) mView.finishRefresh(false, 0);
                        else mView.finishLoadMore(false);
                    }
                });
    }
}
