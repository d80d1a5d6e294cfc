/*
 * Drives a topic detail screen: it loads one topic's detail and follows or unfollows the topic,
 * pushing results to its view. Constructing it registers it with the view through setPresenter, so
 * the view can call getData and attention afterwards. Each request is composed with the view's
 * lifecycle transformer, and every failure is turned into a message by HttpExceptionUtils and
 * shown as a toast.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.TopicDetail;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

/**
 * 潮流话题 详情
 */
public class TopicsDetailsPresenter implements TopicsDetailsContract.Presenter {

    private final TopicsDetailsContract.View mView;
    private final TopicsResponse mResponse;
    private final AttentionResponse mAttentionResponse;

    public TopicsDetailsPresenter(TopicsDetailsContract.View homeView) {
        this.mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        this.mView.setPresenter(this);
        this.mResponse = new TopicsResponse();
        this.mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long topicId, String token) {
        // Only response.data reaches the view; the rest of the response wrapper is dropped.
        mResponse.topicDetail(topicId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<TopicDetail>>() {
                    @Override
                    public void accept(BaseResponse<TopicDetail> response) throws Exception {
                        mView.setData(response.data);
                    }
                }, throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

    @Override
    public void attention(boolean isAttention, long topicId, String token) {
        // isAttention picks the call: true adds the follow and false cancels it, and the view
        // learns the new state only after the request succeeds.
        if (isAttention) {
            mAttentionResponse.add(1, topicId, token)
                    .compose(mView.getLifecycleTransformer())
                    .subscribe(response -> mView.attentionSuccessful(true),
                            throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
        } else {
            mAttentionResponse.cancel(1, topicId, token)
                    .compose(mView.getLifecycleTransformer())
                    .subscribe(response -> mView.attentionSuccessful(false),
                            throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
        }
    }
}
