/*
 * Loads pages of articles for an ArticleContract view, either all articles or those fetched with a
 * user token, and requests a coin reward for an item. Each request is bound to the view's
 * lifecycle. On article success it hides loading, records the page with setPage, then hands
 * articles and ads separately to addData. On article failure it only hides loading, with no
 * message and no page change. Coin results end as a toast whether they succeed or fail.
 */
package com.android.braterix.article;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.MessagesResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class ArticlePresenter implements ArticleContract.Presenter {

    private final ArticleContract.View mTeacherArticleView;
    private final ArticleResponse mResponse;
    private final MessagesResponse mMessagesResponse;
    private final UserResponse mUserResponse;

    public ArticlePresenter(ArticleContract.View teacherArticleView) {
        // The view must be non-null; the presenter then registers itself on it through
        // setPresenter.
        mTeacherArticleView = Preconditions.checkNotNull(teacherArticleView, "teacherArticleView 为 null");
        mTeacherArticleView.setPresenter(this);
        mResponse = new ArticleResponse();
        mMessagesResponse = new MessagesResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void getHeadlinesData(final int page, int pageSize) {
        // page is final so that the success callback can report the page this request asked for.
        mResponse.getArticleAll(page, pageSize).compose(mTeacherArticleView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArticleModel>>() {
                    @Override
                    public void accept(BaseResponse<ArticleModel> articleModelBaseResponse) throws Exception {
                        // Loading is hidden before the data is added, and setPage runs before
                        // addData so the view knows which page it is adding.
                        mTeacherArticleView.loadingView(false);
                        mTeacherArticleView.setPage(page);
                        // data is read without a null check, so the response must carry it for the
                        // articles and ads to be passed on.
                        mTeacherArticleView.addData(articleModelBaseResponse.data.articles, articleModelBaseResponse.data.ads);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure does nothing beyond hiding the loading state; the page number
                        // stays as it was.
                        mTeacherArticleView.loadingView(false);
                    }
                });
    }

    @Override
    public void getHeadlinesData(final int page, int pageSize, String userToken) {
        // Same flow as the overload above, but limited to the articles of the user the token belongs to.
        mResponse.getMyArticle(page, pageSize, userToken).compose(mTeacherArticleView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArticleModel>>() {
                    @Override
                    public void accept(BaseResponse<ArticleModel> articleModelBaseResponse) throws Exception {
                        mTeacherArticleView.loadingView(false);
                        mTeacherArticleView.setPage(page);
                        mTeacherArticleView.addData(articleModelBaseResponse.data.articles, articleModelBaseResponse.data.ads);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTeacherArticleView.loadingView(false);
                    }
                });
    }

    @Override
    public void earnCoin(int itemId, String token) {
        // The server's reply string is shown as a toast. Failures are reported with a toast too.
        mUserResponse.earnCoin(1, itemId, token).compose(mTeacherArticleView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mTeacherArticleView.showToast(stringBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTeacherArticleView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
