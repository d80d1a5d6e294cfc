/*
 * Presenter that loads paid article pages, fetches wallet data and pays for articles through two
 * response objects, passing results to its view. The constructor rejects a null view and registers
 * itself as that view's presenter. Each request is composed with the view's lifecycle transformer
 * before subscribing. Success goes to a matching view callback, and any failure becomes a toast
 * with the message built by HttpExceptionUtils.
 */
package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.user.Wallet;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.functions.Consumer;

public class CandiesPresenter implements CandiesContract.Presenter {

    private final CandiesContract.View mView;
    private final ArticleResponse mResponse;
    private final ReferenceResponse mReferenceResponse;

    public CandiesPresenter(CandiesContract.View view) {
        // checkNotNull throws NullPointerException with this message when view is null, so
        // setPresenter below never runs on null.
        this.mView = Preconditions.checkNotNull(view, "liveView 为 null");
        this.mView.setPresenter(this);

        mResponse = new ArticleResponse();
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void getData(final int page, int status, String type) {
        // page is final so both callbacks can tell a first-page load from a later one.
        mResponse.getCostArticleAll(page, status, type).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<ArticleModel>>() {
            @Override
            public void accept(BaseResponse<ArticleModel> response) throws Exception {
                // The loading view is hidden only after setData has received the page.
                mView.setData(response.data, page);
                mView.loadingView(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.loadingView(false);
                // Page 1 is a refresh and anything else is a load-more, so a failure on page 3
                // calls finishLoadMore(false) instead.
                if (page == 1) {
                    mView.finishRefresh(false, 0);
                } else {
                    mView.finishLoadMore(false);
                }
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void wallet(String id, final int index) {
        mReferenceResponse.wallet(id).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<Wallet>>() {
            @Override
            public void accept(BaseResponse<Wallet> response) throws Exception {
                // index passes through unchanged, so the view knows which item the buy view is
                // for.
                mView.openBuyView(response.data, index);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void payArticle(long postId, String paywalletCode, final int position) {
        mResponse.buy(postId, paywalletCode).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                // The response body is not read; only the purchased item's position is reported.
                mView.paySucceed(position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * Nothing is done on start; data is loaded only when getData is called.
     */
    @Override
    public void start() {

    }
}
