/*
 * Makes the network calls for the create-strategy screen and reports the results to its view. Each
 * call takes an Rx stream from a response helper and composes it with the view's lifecycle
 * transformer. On success it calls setImg or complete; on any error it shows the message from
 * HttpExceptionUtils as a toast. Its only state is the view and the two helpers, all set once in
 * the constructor.
 */
package com.android.braterix.strategy.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class StrategyCreatePresenter implements StrategyCreateContract.Presenter {
    private final StrategyCreateContract.View mView;
    private final UploadResponse mUploadResponse;
    private final LiveResponse mLiveResponse;

    public StrategyCreatePresenter(StrategyCreateContract.View mView) {
        // A null view throws NullPointerException with the given message.
        this.mView = Preconditions.checkNotNull(mView, "StrategyCreatePresenter 为 null");
        this.mLiveResponse = new LiveResponse();
        this.mUploadResponse = new UploadResponse();
    }

    @Override
    public void uploadImg(File file, String token) {
        // The response's data field is converted with toString and handed to setImg as the image
        // URL.
        mUploadResponse.uploadImg(file, 1, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        mView.setImg(response.data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void send(int mTabType, String content, String token) {
        // sendStrategy takes the content first and the tab type second. The response body is never
        // read, so any success completes the screen.
        mLiveResponse.sendStrategy(content, mTabType, 0, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.complete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void start() {
    }
}
