/*
 * Fetches one page of topics for the list view and reports the outcome back to it. Constructing it
 * registers it with the view through setPresenter. getData picks the sort order from the type and
 * subscribes through the view's lifecycle transformer. It then either hands the page to setData
 * with the page number it asked for, or ends the matching refresh state and shows the error as a
 * toast.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.Topic;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 潮流话题 列表
 */
public class TopicsListPresenter implements TopicsListContract.Presenter {

    private final TopicsListContract.View mView;
    private final TopicsResponse mResponse;

    public TopicsListPresenter(TopicsListContract.View homeView) {
        this.mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        this.mView.setPresenter(this);
        this.mResponse = new TopicsResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int type, int page, int pageSize, String token) {

        // A null token is replaced with an empty string before the request.
        if (token == null) {
            token = "";
        }

        Observable<BaseResponse<ArrayList<Topic>>> observable;

        // Type 1 sorts by "hot"; 0 and every other value fall back to "newest".
        if (type == 1) {
            observable = mResponse.getAlls(page, pageSize, "hot", token);
        } else {
            observable = mResponse.getAlls(page, pageSize, "newest", token);
        }

        observable
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Topic>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Topic>> response) throws Exception {
                        // The captured page number goes back with the data so the view knows
                        // whether to replace or append.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // page 1 ends the pull-to-refresh and any later page the load-more.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
