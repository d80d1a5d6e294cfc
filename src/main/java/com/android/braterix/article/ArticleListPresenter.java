/*
 * Fetches one page of articles from ArticleResponse and feeds the outcome back to the view. On
 * success it calls setPage, then addData, then ends the refresh indicator (page 1) or the
 * load-more indicator, then hides loading. On failure it ends the same indicator as failed, hides
 * loading and shows an error message. The subscription is bound to the view's lifecycle.
 */
package com.android.braterix.article;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.HomeResponse;

import io.reactivex.functions.Consumer;

public class ArticleListPresenter implements ArticleListContract.Presenter {

    private final ArticleListContract.View mView;
    private final ArticleResponse mResponse;
    private final HomeResponse mHomeResponse;

    public ArticleListPresenter(ArticleListContract.View view) {
        mView = Preconditions.checkNotNull(view, "ArticleListContract 为 null");
        // Registers itself with the view, so creating the presenter is enough to wire both sides.
        mView.setPresenter(this);
        mResponse = new ArticleResponse();
        mHomeResponse = new HomeResponse();
    }

    @Override
    public void getData(int type, String tag, final int page, int size) {
        mResponse.getAll(type, tag, page, size)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArticleModel>>() {
                    @Override
                    public void accept(BaseResponse<ArticleModel> response) throws Exception {
                        // setPage comes first because addData reads the page to choose between
                        // replacing and appending.
                        mView.setPage(page);
                        mView.addData(response.data);
                        if (page == 1) {
                            int articleSize = 0;
                            if (response.data.articles != null) {
                                // Counted after addData, which on page 1 has changed this same
                                // list. For example, 10 articles and 1 ad give 8 once the banner
                                // takes two, then 9 with the ad.
                                articleSize = response.data.articles.size();
                            }
                            mView.finishRefresh(true, articleSize);
                        } else {
                            mView.finishLoadMore(true);
                        }
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (page == 1) {
                            mView.finishRefresh(false, 0);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
