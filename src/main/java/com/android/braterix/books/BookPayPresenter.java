/*
 * Carries the book page's requests to BookResponse and reports the results back to the view. Every
 * request is composed with the view's lifecycle transformer, so results that arrive after the view
 * is destroyed are dropped. Each request has a success consumer and an error consumer. On failure,
 * the detail and comment loads stop the view's refresh or load-more indicator, while praise,
 * collect and pay show an error toast. The success consumers do not inspect the response beyond
 * passing its data along.
 */
package com.android.braterix.books;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.books.BookDetail;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.response.BookResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class BookPayPresenter implements BookPayContract.Presenter {
    private final BookPayContract.View mView;
    private final BookResponse mResponse;

    /**
     * The view is required; the constructor registers itself as the view's presenter, so creating
     * it wires both sides.
     */
    public BookPayPresenter(BookPayContract.View view) {
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new BookResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long id, String token) {
        // A missing token is sent as an empty string, so a signed-out user can still load the
        // detail.
        if (TextUtils.isEmpty(token)) token = "";
        mResponse.getDetail(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<BookDetail>>() {
                    @Override
                    public void accept(BaseResponse<BookDetail> response) throws Exception {
                        // The view gets the response data, possibly null, before the loading
                        // dialog is closed; on error the dialog closes and the refresh ends as
                        // failed.
                        mView.setData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.finishRefresh(false, -1);
                    }
                });
    }

    @Override
    public void getCommentData(long bookId, long saveId, final int page, int size) {
        // saveId is the id of the last listed comment, passed to the request as a cursor; page is
        // held in the callback and handed back with the result so the view records which page it
        // applied.
        mResponse.getComments(bookId, 1, size, saveId, null)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentsFrom>>() {
                    @Override
                    public void accept(BaseResponse<CommentsFrom> response) throws Exception {
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void praise(long id, final boolean operate, String token) {
        Observable<BaseResponse<String>> observable;
        // operate true calls the praise endpoint and false calls the cancel endpoint; the same
        // flag goes back to the view on success so it can store the new state.
        if (operate) {
            observable = mResponse.praise(id, token);
        } else {
            observable = mResponse.cancelPraise(id, token);
        }
        observable
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.praiseSucceed(operate);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures become a message through HttpExceptionUtils and are toasted;
                        // the view's stored flag is unchanged, so a retry sends the same request.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void collect(long id, final boolean operate, String token) {
        Observable<BaseResponse<String>> observable;
        // Same pattern as praise, using the collection call and its cancel call.
        if (operate) {
            observable = mResponse.collection(id, token);
        } else {
            observable = mResponse.cancelCollection(id, token);
        }
        observable
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.collectSucceed(operate);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void pay(long id, String token) {
        // On success the view marks the book bought and opens the reader; on failure only a toast
        // is shown.
        mResponse.pay(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.paySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
