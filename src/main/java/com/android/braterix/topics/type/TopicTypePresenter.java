/*
 * Loads the list of topic types once per getData call and hands it to the view. A loading
 * indicator is shown before the request and hidden on both the success and the error path. Errors
 * become a toast message through HttpExceptionUtils.
 */
package com.android.braterix.topics.type;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.TopicType;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TopicTypePresenter implements TopicTypeContract.Presenter {

    private final TopicTypeContract.View mView;
    private final TopicsResponse mResponse;

    public TopicTypePresenter(TopicTypeContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        // Registers itself with the view, so constructing the presenter connects the two.
        mView.setPresenter(this);

        mResponse = new TopicsResponse();
    }

    @Override
    public void start() {
    }


    @Override
    public void getData() {
        mView.loadingView(true);
        mResponse.getType()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TopicType>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TopicType>> response) throws Exception {
                        // response.data is passed on unchecked, so the view must accept null.
                        mView.setData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        mView.loadingView(false);
                    }
                });
    }
}
