/*
 * Loads one page of forwards through TopicsResponse and routes the outcome to
 * MessagesForwardContract.View, with the request tied to the view's lifecycle.
 */
package com.android.braterix.topics;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.topic.ForwardModel;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MessagesForwardPresenter implements MessagesForwardContract.Presenter {

    @NonNull
    private final MessagesForwardContract.View mView;
    @NonNull
    private final TopicsResponse mResponse;

    /**
     * Registers itself with the view on construction, so creating the presenter is enough to
     * connect the two.
     */
    public MessagesForwardPresenter(@NonNull MessagesForwardContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "homeView 为 null");
        this.mView.setPresenter(MessagesForwardPresenter.this);
        this.mResponse = new TopicsResponse();
    }

    @Override
    public void start() {

    }

    /**
     * The page argument goes back to setData with the result and, on failure, decides which
     * indicator to close.
     */
    @Override
    public void getForwardList(long itemId, int type, long lastId, int page, int pageSize, String token) {
        this.mResponse.getForwardList(itemId, type, lastId, 1, pageSize, token)
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<ForwardModel>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ForwardModel>> data) throws Exception {
                        mView.setData(data.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failure shows no toast. It hides the loading dialog and ends the
                        // refresh for page 1, or the load-more for later pages, marking each
                        // unsuccessful and leaving the list unchanged.
                        mView.loadingView(false);
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

}
