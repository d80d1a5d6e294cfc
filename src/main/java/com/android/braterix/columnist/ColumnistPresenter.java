/*
 * Loads pages of hot specials through a SpecialResponse and hands each page to the view. Each
 * request is composed with the view's lifecycle transformer before subscribing. On failure, the
 * loading indicator is hidden and the page number decides whether the refresh or the load-more is
 * ended.
 */
package com.android.braterix.columnist;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.special.Special;
import com.braterix.library.response.SpecialResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ColumnistPresenter implements ColumnistContract.Presenter {

    private final ColumnistContract.View mView;
    private final SpecialResponse mResponse;

    /**
     * A null view makes checkNotNull throw, and the view gets this presenter before any request
     * can run.
     */
    public ColumnistPresenter(ColumnistContract.View view) {
        mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new SpecialResponse();
    }

    @Override
    public void getData(final int page, int pageSize, int type) {
        mResponse.getHotSpecial(page, pageSize)
                .compose(mView.<BaseResponse<ArrayList<Special>>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Special>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Special>> specialBaseResponse) throws Exception {
                        mView.setData(specialBaseResponse.data, page);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // Page 1 ends a refresh with finishRefresh(false, -1), and any other page
                        // ends a load-more.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Does nothing, so data comes only from explicit getData calls.
     */
    @Override
    public void start() {
    }
}
