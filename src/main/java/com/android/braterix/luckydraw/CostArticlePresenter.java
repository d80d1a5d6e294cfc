/*
 * Handles the network requests for the paid-article list: it loads article pages, fetches the
 * wallet before a purchase and buys articles. Every request is composed with the view's lifecycle
 * transformer, and each result is handed back through CostArticleContract.View callbacks. The
 * adapter position is passed through each request unchanged so the view can find the row again.
 */
package com.android.braterix.luckydraw;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.Observable;

public class CostArticlePresenter implements CostArticleContract.Presenter {

    private final CostArticleContract.View mView;

    private final ArticleResponse mResponse;

    private final ReferenceResponse mReferenceResponse;

    public CostArticlePresenter(@NonNull CostArticleContract.View liveView) {
        // Rejects a null view and immediately registers itself through setPresenter, so the view
        // holds this presenter once the constructor returns.
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        mView.setPresenter(this);
        mResponse = new ArticleResponse();
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int type, int page, int pageSize, String token) {
        // type 参数: 1，全部，其他，我的
        Observable<BaseResponse<ArticleModel>> observable;
        if (type == 1) {
            observable = mResponse.getCostArticleAll(page, pageSize, token);
        } else {
            observable = mResponse.getCostArticleMy(page, pageSize, null, token);
        }
        observable.compose(mView.getLifecycleTransformer())
                  .subscribe(response -> {
                      mView.setData(response.data, page);
                      mView.loadingView(false);
                  }, e -> {
                      mView.loadingView(false);
                      if (page == 1) {
                          mView.finishRefresh(false, 0);
                      } else {
                          mView.finishLoadMore(false);
                      }
                      mView.showToast(HttpExceptionUtils.onError(e));

                  });
    }

    @Override
    public void wallet(String token, int position) {
        mReferenceResponse.wallet(token).compose(mView.getLifecycleTransformer())
                          .subscribe(response -> mView.openBuyView(response.data, position),
                                  e -> mView.showToast(HttpExceptionUtils.onError(e)));
    }

    @Override
    public void payArticle(long articleId, String token, int position) {
        mResponse.buy(articleId, token).compose(mView.getLifecycleTransformer())
                 .subscribe(response -> mView.paySucceed(position),
                         e -> mView.showToast(HttpExceptionUtils.onError(e)));
    }

}
