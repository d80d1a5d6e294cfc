/*
 * Runs the network calls for a topic type's list and for following a topic, and reports each
 * outcome back to the view. Every request is composed with the view's lifecycle transformer, so it
 * ends with the view. Paging state lives in the view; this class only passes the page number
 * through and back.
 */
package com.android.braterix.topics.type;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.TopicListModel;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

public class TopicTypeListPresenter implements TopicTypeListContract.Presenter {

    private final TopicTypeListContract.View mView;
    private final TopicsResponse mResponse;
    private final AttentionResponse mAttentionResponse;

    public TopicTypeListPresenter(TopicTypeListContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        // Registers itself with the view, so constructing the presenter is enough to connect the
        // two.
        mView.setPresenter(this);

        mResponse = new TopicsResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void getData(long typeId, final int page, int pageSize, String userToken) {
        mResponse.getList(typeId, page, pageSize, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<TopicListModel>>() {
                    @Override
                    public void accept(BaseResponse<TopicListModel> response) throws Exception {
                        // response.data may be null; the view's setData checks for that.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        // The page number picks the indicator to stop: page 1 came from a refresh,
                        // any other page from load-more.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * flag true sends a follow request, false a cancel; on success the view updates the row at
     * position locally rather than reloading the list.
     */
    @Override
    public void attention(final int position, final boolean flag, long topicId, String userToken) {
        (flag
                ? mAttentionResponse.add(1, topicId, userToken)
                : mAttentionResponse.cancel(1, topicId, userToken))
                .compose(mView.getLifecycleTransformer())
                .subscribe(result -> mView.attentionSuccessful(flag, position),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable))
                );
    }

    @Override
    public void start() {

    }
}
