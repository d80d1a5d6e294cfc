/*
 * Loads a paged list chosen by a numeric type and follows or unfollows groups and users, reporting
 * each result to the view. The constructor registers itself with the view and creates the two
 * response clients that every request goes through. Each request is passed through the view's
 * lifecycle transformer before it is subscribed. On a successful load the loading indicator is
 * cleared and the data goes to the view with its page number. On a failed load the loading
 * indicator is cleared and then either the refresh or the load-more ends, depending on the page.
 */
package com.android.braterix.user.attention;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.circle.GroupFrom;
import com.braterix.library.model.home.LiveAttentionFrom;
import com.braterix.library.response.CircleResponse;
import com.braterix.library.response.HomeResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class AttentionPresenter implements AttentionContract.Presenter {

    private final AttentionContract.View mView;
    private final CircleResponse mResponse;
    private final HomeResponse mHomeResponse;

    public AttentionPresenter(AttentionContract.View attentionView) {
        // checkNotNull throws a NullPointerException for a null view, so no presenter is ever
        // registered with a missing view.
        mView = Preconditions.checkNotNull(attentionView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new CircleResponse();
        mHomeResponse = new HomeResponse();
    }

    @Override
    public void getData(long userId, int type, int page, int size, String key) {
        // A null key is replaced by the empty string, so every request below receives a non-null
        // key.
        if (key == null){
            key = "";
        }
        // This stays null unless type is 2 or 3, so for any type other than 1, 2 or 3 no request
        // is made and the view gets no callback.
        Observable<BaseResponse<GroupFrom>> observable = null;
        switch (type){
            case 1:
                // Type 1 emits LiveAttentionFrom rather than GroupFrom, so it cannot share the
                // observable below and is subscribed inline instead.
                mHomeResponse.getLiveMyAll(userId,page,size,key).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<LiveAttentionFrom>>() {
                    @Override
                    public void accept(BaseResponse<LiveAttentionFrom> liveAttentionFromBaseResponse) throws Exception {
                        mView.loadingView(false);
                        mView.setData(liveAttentionFromBaseResponse.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // Page 1 is treated as a pull-to-refresh, which ends with failure and a
                        // count of -1. Any later page, for example page 3, ends a load-more
                        // instead.
                        if(page == 1){
                            mView.finishRefresh(false, -1);
                        }else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
                // Returning here skips the shared subscription, so type 1 is never subscribed
                // twice.
                return;
            case 2:
                observable = mResponse.getHomeMyAll(userId,page,size,key);
                break;
            case 3:
                observable = mResponse.getMyCoinGroups(userId,page,size,key);
                break;
        }
        if (observable != null) {
            // Success and failure handling for types 2 and 3 mirrors the type 1 handlers above.
            observable.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<GroupFrom>>() {
                @Override
                public void accept(BaseResponse<GroupFrom> response) throws Exception {
                    mView.loadingView(false);
                    mView.setData(response.data, page);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.loadingView(false);
                    if(page == 1){
                        mView.finishRefresh(false, -1);
                    }else {
                        mView.finishLoadMore(false);
                    }
                }
            });
        }
    }

    @Override
    public void attend(boolean isAttend, int position, long groupId, String key) {
        Observable<BaseResponse<String>> observable;
        // A true isAttend sends a follow request for the group and a false one cancels it. The
        // flag is echoed back so the view knows which state to show.
        if (isAttend){
            observable = mResponse.attend(groupId, key);
        }else {
            observable = mResponse.cancelAttend(groupId,key);
        }
        observable.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                // The position comes back unchanged, so the view can update that row without
                // searching for it.
                mView.attendSucceed(isAttend, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ApiException messages are shown as they are; any other failure shows a fixed
                // network-error message.
                if (throwable instanceof ApiException){
                    mView.showToast(throwable.getMessage());
                }else {
                    mView.showToast("网络请求错误");
                }
            }
        });
    }

    @Override
    public void attendLive(boolean isAttend, int position, long userId, String key) {
        Observable<BaseResponse<String>> observable;
        if (isAttend){
            observable = mHomeResponse.attend(userId, key);
        }else {
            observable = mHomeResponse.cancelAttend(userId,key);
        }
        observable.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.attendLiveSucceed(isAttend, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ApiException){
                    mView.showToast(throwable.getMessage());
                }else {
                    mView.showToast("网络请求错误");
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
