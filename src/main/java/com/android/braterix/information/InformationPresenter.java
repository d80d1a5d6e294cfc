/*
 * Loads the quick-news feed, its pages, collections, praise and share rewards through
 * MessagesResponse and UserResponse, and reports each result to the view it was built with. Every
 * request is wrapped in the view's lifecycle transformer. Each subscription has two consumers: a
 * success consumer that updates the view, and an error consumer that ends loading or shows an
 * error toast. The constructor registers the presenter with the view, and start only sizes the
 * status bar. Paging state lives in the view through setPage, clearData and addData, while
 * pageIndex decides whether a refresh or a load-more is finished.
 */
package com.android.braterix.information;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.home.QuickFrom;
import com.braterix.library.model.home.QuickHome;
import com.braterix.library.response.MessagesResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 快讯 Presenter 处理数据层
 */

public class InformationPresenter implements InformationContract.Presenter {

    /**
     * Checked for null in the constructor, and every callback reports to this view.
     */
    @NonNull
    private final InformationContract.View mInformationView;
    private final MessagesResponse mMessagesResponse;
    private final UserResponse mUserResponse;

    /**
     * Guava's checkNotNull throws a NullPointerException with this message on a null view.
     * setPresenter runs before the two response helpers are assigned, so a request made from
     * inside setPresenter would find them still null.
     */
    public InformationPresenter(InformationContract.View informationView) {
        this.mInformationView = Preconditions.checkNotNull(informationView, "informationView 为 null");
        this.mInformationView.setPresenter(this);

        mMessagesResponse = new MessagesResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {
        mInformationView.setStatusBarViewHeight();
    }

    @Override
    public void getHome() {
        // A null token is sent as an empty string, so the home request is still made without a
        // signed-in user.
        String userToken = mInformationView.getUserToken();
        if (null == userToken) {
            userToken = "";
        }
        mMessagesResponse.getQuicksHome(userToken)
                .compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<QuickHome>>() {
                    @Override
                    public void accept(BaseResponse<QuickHome> baseResponse) throws Exception {
                        // The home data is handed over first, then the loading indicator is
                        // hidden.
                        mInformationView.setData(baseResponse.data);
                        mInformationView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure both the loading view and the pull-to-refresh are ended, with
                        // finishRefresh given false and a count of 0.
                        mInformationView.loadingView(false);
                        mInformationView.finishRefresh(false, 0);
                    }
                });
    }

    @Override
    public void getQuickData(String newsType, String ltSn, final int pageIndex, int page_size) {
        String userToken = mInformationView.getUserToken();
        if (null == userToken) {
            userToken = "";
        }
        mMessagesResponse.getQuicksList(newsType, ltSn, 1, page_size, userToken)
                .compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<QuickFrom >>() {
                    @Override
                    public void accept(BaseResponse<QuickFrom> baseResponse) throws Exception {
                        // setPage records the requested page and returns a number. Only a return
                        // of 1 clears the list, so that page replaces the old items instead of
                        // being appended to them.
                        if (mInformationView.setPage(pageIndex) == 1){
                            mInformationView.clearData();
                        }
                        mInformationView.addData(baseResponse.data);
                        // This choice uses pageIndex itself. Example: pageIndex 1 with 20 news
                        // items calls finishRefresh(true, 20), while pageIndex 3 calls
                        // finishLoadMore(true).
                        if (pageIndex == 1){
                            // A null news list counts as 0 items instead of throwing.
                            int size = baseResponse.data.news != null
                                    ? baseResponse.data.news.size() : 0;
                            mInformationView.finishRefresh(true, size);
                        }else {
                            mInformationView.finishLoadMore(true);
                        }
                        mInformationView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mInformationView.loadingView(false);
                        // Failure ends the same animation that success would have, refresh for
                        // page 1 and load-more otherwise, each with false.
                        if (pageIndex == 1){
                            mInformationView.finishRefresh(false, 0);
                        }else {
                            mInformationView.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void collection(final boolean isAdd, long messageId, final int position) {
        Observable<BaseResponse<String>> responseObservable;
        String userToken = mInformationView.getUserToken();
        // isAdd picks the endpoint, add or cancel. Both calls receive the same second argument,
        // and the token is passed on as given, even if null.
        if (isAdd) {
            responseObservable = mMessagesResponse.addCollection(messageId, 1, userToken);
        } else {
            responseObservable = mMessagesResponse.cancelCollection(messageId, 1, userToken);
        }
        responseObservable.compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        // isAdd and position are final so this callback can tell the view which
                        // row changed and in which direction.
                        mInformationView.collectionSuccess(isAdd, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // HttpExceptionUtils.onError turns the Throwable into the text shown in
                        // the toast.
                        mInformationView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void earnCoin(long messageId, String userToken) {
        // On success the response's data string is shown as a toast, then shareSucceed is
        // signalled. On error only a toast appears and shareSucceed is not called.
        mUserResponse.earnCoin(1, messageId, userToken)
                .compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mInformationView.showToast(baseResponse.data);
                        mInformationView.shareSucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mInformationView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void praise(final boolean isPraise, long newId, final int position, String userToken) {
        // The boolean is sent as 1 for praise and 0 otherwise, with 0L as the second id. On
        // success the view updates the row at position.
        mMessagesResponse.appraiseQuick(newId, 0L, isPraise?1:0, userToken)
                .compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        mInformationView.appraiseSucceed(isPraise, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mInformationView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
