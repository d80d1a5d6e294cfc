/*
 * Fetches a praise list and toggles follow state for a messages view, and hands each network
 * result back to the view that created it. The constructor registers itself with the view. Both
 * requests are composed with the view's lifecycle transformer, so their subscriptions end with the
 * view. A successful list goes straight to the view. A failed list hides loading and ends either
 * the refresh or the load-more, chosen by page.
 */
package com.android.braterix.topics;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.Praises;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MessagesPraisePresenter implements MessagesPraiseContract.Presenter {
    @NonNull
    private final MessagesPraiseContract.View mView;

    @NonNull
    private final TopicsResponse mResponse;
    @NonNull
    private final AttentionResponse mAttentionResponse;

    public MessagesPraisePresenter(@NonNull MessagesPraiseContract.View homeView) {
        // Throws NullPointerException on a null view before setPresenter is ever called on it.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getList(long itemId, int type, long lastId, final int page, final int pageSize, String token) {
        mResponse.getPraiseList(itemId, type, lastId, 1, pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Praises>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Praises>> listBaseResponse) throws Exception {
                        mView.setData(listBaseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // Page 1 belongs to a pull-to-refresh, so that gesture is ended; any other
                        // page belongs to a load-more.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Chooses add or cancel by isAttention, with 0 as the first argument to both. On success, the
     * view gets the new state and the list position to update. A failure reaches an empty handler,
     * so the view gets no callback.
     */
    @Override
    public void attention(int position, boolean isAttention, long followId, String token) {
        (isAttention ? mAttentionResponse.add(0, followId, token) : mAttentionResponse.cancel(0, followId, token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> mView.attentionSuccessful(isAttention, position), throwable -> {
                });
    }
}
