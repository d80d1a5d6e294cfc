/*
 * Loads pages of hot videos for the list view and reports each outcome through the view contract.
 * The constructor registers itself through setPresenter, and each request is bound to the view's
 * lifecycle transformer.
 */
package com.android.braterix.videos;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.videos.Video;
import com.braterix.library.response.HomeResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class VideoListPresenter implements VideoListContract.Presenter {

    private final VideoListContract.View mView;

    private final HomeResponse mResponse;

    public VideoListPresenter(VideoListContract.View view) {
        mView = Preconditions.checkNotNull(view,"view 为 null");
        mView.setPresenter(this);

        mResponse = new HomeResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(final int page, final int pageSize) {
        mResponse.getHotVideos(page,pageSize,null)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Video>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Video>> response) throws Exception {
                        // setData stops the matching refresh or load-more indicator itself; the
                        // loading dialog is hidden after it.
                        mView.setData(response.data,page);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // Mirrors setData's choice on success: a failed page 1 stops the refresh
                        // indicator, and any later page stops load-more. The loading dialog is
                        // hidden in both cases.
                        if(page == 1) {
                            mView.finishRefresh(false,-1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }
}
