/*
 * Maps each list type to one of two InviteResponse requests with a fixed filter argument. Types 1,
 * 2 and 3 call getInviteList with -1, 1 and 0. Types 11 to 14 call getIncomesList with null,
 * "yesterday", "week" and "month". Any other type sends no request and calls nothing on the view.
 * Each request is composed with the view's lifecycle transformer. On success the loading dialog is
 * hidden and the rows go to setData. On failure the dialog is hidden, an error message is toasted,
 * and the refresh or load-more is ended depending on the page.
 */
package com.android.braterix.user.task;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.invite.InviteModel;
import com.braterix.library.response.InviteResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class InviteListPresenter implements InviteListContract.Presenter{

    private final InviteResponse mResponse;
    private final InviteListContract.View mView;

    public InviteListPresenter(InviteListContract.View mView){
        // A null view throws NullPointerException with the given message.
        this.mView = Preconditions.checkNotNull(mView, "userView 为 null");
        // Registers itself on the view, which assigns the view's mPresenter.
        this.mView.setPresenter(this);
        mResponse = new InviteResponse();
    }

    @Override
    public void getData(int page, int pageSize, String startTime, String endTime, String lasId, int type, String token) {
        Observable<InviteModel> observable = null;
        switch (type) {
            case 1:
                observable = mResponse.getInviteList(1, pageSize, startTime, endTime, lasId, -1, token);
                break;
            case 2:
                observable = mResponse.getInviteList(1, pageSize, startTime, endTime, lasId, 1, token);
                break;
            case 3:
                observable = mResponse.getInviteList(1, pageSize, startTime, endTime, lasId, 0, token);
                break;
            case 11:
                observable = mResponse.getIncomesList(1, pageSize, startTime, endTime, lasId, null, token);
                break;
            case 12:
                observable = mResponse.getIncomesList(1, pageSize, startTime, endTime, lasId, "yesterday", token);
                break;
            case 13:
                observable = mResponse.getIncomesList(1, pageSize, startTime, endTime, lasId, "week", token);
                break;
            case 14:
                observable = mResponse.getIncomesList(1, pageSize, startTime, endTime, lasId, "month", token);
                break;
        }
        if(observable != null) {
            // The transformer ends the subscription at the view's chosen lifecycle event,
            // DESTROY_VIEW for InviteListFragment.
            observable.compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<InviteModel>() {
                        @Override
                        public void accept(InviteModel model) throws Exception {
                            mView.loadingView(false);
                            // The page passed in is handed back, so setData can tell a refresh
                            // from a load-more.
                            mView.setData(model, page);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.loadingView(false);
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                            // Page 1 failures end the refresh with a data count of 0; later pages
                            // end load-more as failed.
                            if (page == 1) {
                                mView.finishRefresh(false, 0);
                            }else {
                                mView.finishLoadMore(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void start() {

    }
}
