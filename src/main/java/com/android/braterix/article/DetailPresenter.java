/*
 * Presents an article detail screen: it fetches the article, toggles praise, collection and follow
 * state, and posts comments through four response objects created in the constructor. Every
 * request is composed with the view's lifecycle transformer before subscribing, so its callbacks
 * are tied to the view's lifecycle. Each success callback hands the result, or the on/off flag
 * that was requested, back to the view. Each failure callback turns the throwable into a message
 * with HttpExceptionUtils and shows it as a toast. Posting a comment chains into getData, so a
 * successful post is followed by a fresh load of the same article.
 */
package com.android.braterix.article;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.article.ArticleDetail;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Keeps no changing state: the view and the four response objects are fixed at construction and
 * shared by every request this presenter makes.
 */
public class DetailPresenter implements DetailContract.Presenter {

    private final DetailContract.View mDetailView;
    private final ArticleResponse mResponse;
    private final UploadResponse mUploadResponse;
    private final CommentResponse mCommentResponse;
    private final AttentionResponse mAttentionResponse;

    public  DetailPresenter(DetailContract.View verifieView) {
        // Fails at once with a NullPointerException carrying this message when no view is given;
        // the view then receives this presenter before any request can be made.
        this.mDetailView = Preconditions.checkNotNull(verifieView, "DetailContract 为 null");
        this.mDetailView.setPresenter(this);

        mResponse = new ArticleResponse();
        mUploadResponse = new UploadResponse();
        mCommentResponse = new CommentResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long articleId, String userToken) {
        // A null token becomes an empty string, so the request always gets a non-null value; any
        // other value, including an empty one, is sent unchanged.
        if(userToken == null){
            userToken = "";
        }
        // On success the article data is handed over before the loading indicator is turned off.
        // On failure the indicator is turned off first and then the error message is shown, so it
        // is cleared whichever callback runs.
        mResponse.get(articleId, userToken)
                .compose(mDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArticleDetail>>() {
                    @Override
                    public void accept(BaseResponse<ArticleDetail> response) throws Exception {
                        mDetailView.loadView(response.data);
                        mDetailView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDetailView.loadingView(false);
                        mDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void onPraise(boolean isPraise, long articleId, String userToken) {
        Observable<BaseResponse<String>> observable;
        // The flag picks the endpoint: true adds a praise and false removes it. Both calls tag the
        // target as an article through CommonType.ARTICLE.
        if(isPraise){
            observable = mCommentResponse.addPraise(articleId, CommonType.ARTICLE.getType(), userToken);
        } else {
            observable = mCommentResponse.cancelPraise(articleId, CommonType.ARTICLE.getType(), userToken);
        }

        observable.compose(mDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Passes back the flag that was requested rather than anything read from
                        // the response body, so the view changes its praise state only after the
                        // server call succeeds.
                        mDetailView.praiseSuccess(isPraise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void onCollection(boolean isCollection, long articleId, String userToken) {
        Observable<BaseResponse<String>> observable;
        // Same pattern as onPraise: true adds the article to the collection and false removes it,
        // and collectionSuccess receives the same flag after success.
        if(isCollection){
            observable = mCommentResponse.addCollection(articleId, CommonType.ARTICLE.getType(), userToken);
        } else {
            observable = mCommentResponse.cancelCollection(articleId, CommonType.ARTICLE.getType(), userToken);
        }

        observable.compose(mDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mDetailView.collectionSuccess(isCollection);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void attention(boolean isAttention, long userId, String userToken) {
        Observable<BaseResponse<String>> observable;
        if(isAttention){
            // Follows the user with userId when the flag is true and unfollows otherwise; both
            // branches pass a fixed 0 as the first argument.
            observable = mAttentionResponse.add(0, userId, userToken);
        } else {
            observable = mAttentionResponse.cancel(0, userId, userToken);
        }
        observable.compose(mDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mDetailView.attentionSuccessful(isAttention);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void addComment(int type, long articleId, long toId, String comment, String commentImg, final String token, int gender, String userImg) {
        mCommentResponse.add(type, articleId, toId, comment, token)
                .compose(mDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> response) throws Exception {
                        // The detail is loaded again, so the new comment shows in its list.
                        mDetailView.showToast("评论成功");
                        // Reuses the captured token, so the reload runs with the same credentials;
                        // if that token is null, getData swaps it for an empty string.
                        getData(articleId, token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void uploadImg(boolean isThumb, File originalFile, File thumbFile, String userToken) {

    }
}
