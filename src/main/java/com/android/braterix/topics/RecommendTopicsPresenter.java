/*
 * Loads one page of recommended topics and reports the outcome to the view. The constructor
 * registers itself with the view, and each request is composed with the view's lifecycle
 * transformer. page is final so both callbacks can read it to choose between ending a refresh and
 * ending a load-more.
 */
package com.android.braterix.topics;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.RecommendTopic;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

public class RecommendTopicsPresenter implements RecommendTopicsContract.Presenter {

    @NonNull
    private final RecommendTopicsContract.View mView;

    @NonNull
    private final TopicsResponse mResponse;

    public RecommendTopicsPresenter(@NonNull RecommendTopicsContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(final int page, int pageSize, String token) {
        // A missing login token is sent as an empty string instead of null.
        if (token == null) token = "";
        mResponse.getRecommends(page, pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<RecommendTopic>>() {
                    @Override
                    public void accept(BaseResponse<RecommendTopic> topicListBaseResponse) throws Exception {
                        // data may be null; the fragment's setData returns early in that case.
                        mView.setData(topicListBaseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors become a toast message, and page 1 ends the pull-to-refresh and
                        // any later page the load-more.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        // HttpExceptionUtils.onError turns the throwable into the message text.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
