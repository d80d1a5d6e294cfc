/*
 * Loads pages of computing items for the cloud list view. getData requests page number `page` of
 * size `number`, hands the result to the view together with the page, and reports failures through
 * a refresh or load-more finish call, depending on whether the first page was asked for.
 */
package com.android.braterix.cloud;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.calculates.CalculateFrom;
import com.braterix.library.response.CalculateResponse;

import io.reactivex.functions.Consumer;

public class CloudPresenter implements CloudContract.Presenter {

    private final CalculateResponse mResponse;
    private final CloudContract.View mView;

    public CloudPresenter(CloudContract.View view) {
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new CalculateResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page, int number) {
        // Results are dropped once the view's lifecycle transformer ends the stream.
        mResponse.getList(page, number)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CalculateFrom>>() {
                    @Override
                    public void accept(BaseResponse<CalculateFrom> response) throws Exception {
                        // The page is passed back so the view can tell a refresh (page 1) from
                        // appending a later page.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first page ends the pull-to-refresh with failure and −1; any
                        // later page ends the load-more instead.
                        if (page == 1) {
                            mView.finishRefresh(false,-1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

}
