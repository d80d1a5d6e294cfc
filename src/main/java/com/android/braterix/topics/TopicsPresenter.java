/*
 * Presenter for topic search: getSearchData sends the search text, page, page size and token, and
 * gives the view the returned topics along with the original text and page number. The request is
 * tied to the view's lifecycle, and a failure ends the view's refresh or load-more before showing
 * an error toast.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.topic.Topic;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TopicsPresenter implements TopicsContract.Presenter {

    private final TopicsContract.View mView;

    private final TopicsResponse mResponse;

    public TopicsPresenter(TopicsContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
    }

    @Override
    public void getSearchData(String content, int page,int pageSize, String token) {
        // A null token is sent as an empty string.
        if (token == null) token = "";
        mResponse.getSearchAlls(content, page,pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Topic>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Topic>> data) throws Exception {
                        mView.setData(content,data.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure on page 1 ends the refresh with -1 as its second argument; any
                        // other page ends the load-more instead.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {
    }


}
