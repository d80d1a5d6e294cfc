/*
 * Turns view requests into network calls: getTeams loads a live's introduction through
 * LiveResponse, and attendLive calls HomeResponse to attend or cancel. Each observable is composed
 * with the view's lifecycle transformer before it is subscribed. Results go to setViewData or
 * attendLiveSucceed, and any error becomes a toast through HttpExceptionUtils. The constructor
 * registers the presenter with its view, so creating one is enough to connect both sides.
 */
package com.android.braterix.live;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.LiveIntroduce;
import com.braterix.library.response.HomeResponse;
import com.braterix.library.response.LiveResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class IntroducePresenter implements IntroduceContract.Presenter {
    private final IntroduceContract.View mView;
    private final LiveResponse mResponse;
    private final HomeResponse mHomeResponse;

    /*
     *  该类利用构造方法进行初始化
     * */
    public IntroducePresenter(IntroduceContract.View introduceView) {
        // A null view fails here with the given message; setPresenter runs before the response
        // objects exist, so the view must not call into the presenter from setPresenter.
        mView = Preconditions.checkNotNull(introduceView, "liveView 为 null");
        mView.setPresenter(this);
        mResponse = new LiveResponse();
        mHomeResponse = new HomeResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getTeams(long liveid, String token) {
        mResponse.getTeams(liveid, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<LiveIntroduce>>() {
                    @Override
                    public void accept(BaseResponse<LiveIntroduce> response) throws Exception {
                        // response.data may be null, and in that case setViewData returns early.
                        mView.setViewData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 加载失败时提示错误信息
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }


    @Override
    public void attendLive(final boolean isAttend, long liveId, String token) {
        Observable<BaseResponse<String>> observable;
        // The flag picks the endpoint, with true to attend and false to cancel; it is final so the
        // success callback can pass the same value to attendLiveSucceed.
        if (isAttend) {
            observable = mHomeResponse.attend(liveId, token);
        } else {
            observable = mHomeResponse.cancelAttend(liveId, token);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.attendLiveSucceed(isAttend);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
