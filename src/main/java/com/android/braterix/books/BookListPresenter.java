/*
 * Loads a page of category books for a BookListContract view and hands the result back to it. The
 * constructor rejects a null view, registers itself on the view with setPresenter and creates the
 * BookResponse it queries. Each getData request is tied to the view's lifecycle transformer, and
 * the caller's page number decides which of the view's completion methods runs.
 */
package com.android.braterix.books;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.response.BookResponse;

import io.reactivex.functions.Consumer;

public class BookListPresenter implements BookListContract.Presenter {

    private final BookListContract.View mView;
    private final BookResponse mResponse;

    public BookListPresenter(BookListContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "view 为 null");

        this.mView.setPresenter(this);
        this.mResponse = new BookResponse();
    }

    @Override
    public void getData(long id, int page, int pageSize, int type) {
        // On success the data, which may be null, goes to setData before the loading dialog
        // closes. On error the dialog closes, and page 1 ends the refresh while later pages end
        // the load-more, both marked failed.
        mResponse
                .getBookAll(type, id, 1, pageSize)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<BookFrom>>() {
                    @Override
                    public void accept(BaseResponse<BookFrom> response) throws Exception {
                        mView.setData(response.data, page);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        if (page == 1)
                            mView.finishRefresh(false, -1);
                        else
                            mView.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void start() {

    }
}
