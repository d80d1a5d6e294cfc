/*
 * Runs a columnist's article requests and follow/unfollow requests through a shared
 * SpecialResponse and reports each result to the view it was built with. Each request is composed
 * with the view's lifecycle transformer, then subscribed with one success and one error consumer
 * that call back into the view. For paged loads, the page number picks whether a failure ends a
 * refresh or a load-more.
 */
package com.android.braterix.columnist;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.special.SpecialInfoFrom;
import com.braterix.library.response.SpecialResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class ColumnistInfoPresenter implements ColumnistInfoContract.Presenter {

    private final ColumnistInfoContract.View mView;
    private final SpecialResponse mResponse;

    /**
     * The view must be non-null, or checkNotNull throws NullPointerException, and it receives this
     * presenter before the response helper exists.
     */
    public ColumnistInfoPresenter(ColumnistInfoContract.View view) {
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new SpecialResponse();
    }

    @Override
    public void getData(long special, final int page, int pageSize, String token) {
        // The page is captured as final so both consumers can pass it on, and the loading
        // indicator is cleared on success and on failure.
        mResponse.getArticles(special, page, pageSize, token)
                .compose(mView.<BaseResponse<SpecialInfoFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<SpecialInfoFrom>>() {
                    @Override
                    public void accept(BaseResponse<SpecialInfoFrom> articleResponse) throws Exception {
                        mView.setData(articleResponse.data, page);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // Page 1 counts as a refresh and any later page as a load-more, so a
                        // failure on page 3 calls finishLoadMore(false).
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });

    }

    @Override
    public void attention(long special, final boolean attention, String token) {
        Observable<BaseResponse<String>> observable;
        // Both branches yield the same observable type, so a single subscription below serves
        // follow and unfollow alike.
        if (attention) {
            observable = mResponse.attend(special, token);
        } else {
            observable = mResponse.cancelAttend(special, token);
        }
        observable.compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // The response body is ignored, and the view gets back the flag it asked
                        // for.
                        mView.attentionSucceed(attention);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors become toast text through HttpExceptionUtils, and no loading or
                        // refresh state is touched here.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {

    }
}
