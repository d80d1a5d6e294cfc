/*
 * Loads book lists and a hot-book menu for a book view, and sends every result or failure back to
 * that view. The constructor registers itself with the view, then the view drives loading through
 * either getData overload. Each request goes through the view's lifecycle transformer, which
 * decides when a pending request stops delivering.
 */
package com.android.braterix.books;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.model.books.HotBookFrom;
import com.braterix.library.response.BookResponse;

import io.reactivex.functions.Consumer;

public class BookPresenter implements BookContract.Presenter{

    private final BookContract.View mView;
    private final BookResponse mResponse;

    public BookPresenter(BookContract.View mView) {
        // The view must not start a request from inside setPresenter, because mResponse is only
        // assigned after that call returns.
        this.mView = Preconditions.checkNotNull(mView, "view 为 null");
        this.mView.setPresenter(this);

        mResponse = new BookResponse();
    }

    @Override
    public void start() {

    }

    /**
     * A type of 1 selects the hot list and any other value selects the fixed-category list. Both
     * requests always send 1 as the page number together with ltBookId, so page only tells the
     * view whether to replace or append, and which indicator to close on failure.
     */
    @Override
    public void getData(long ltBookId, final int page, int pageSize, int type) {
        (type == 1? mResponse.getHotAll(ltBookId,1,pageSize):mResponse.getBookAll("电子图书",ltBookId,1,pageSize))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<BookFrom>>() {
                    @Override
                    public void accept(BaseResponse<BookFrom> response) throws Exception {
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Both outcomes hide the loading view, and a failure also closes any pull-to-refresh in
     * progress.
     */
    @Override
    public void getData() {
        mResponse.getHotBook().compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<HotBookFrom>>() {
                    @Override
                    public void accept(BaseResponse<HotBookFrom> response) throws Exception {
                        mView.setMenuData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.finishRefresh(false, -1);
                        mView.loadingView(false);
                    }
                });
    }
}
