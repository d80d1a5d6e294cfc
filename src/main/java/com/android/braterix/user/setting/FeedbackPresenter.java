/*
 * Sends user feedback requests and reports the outcome to the view: uploadImg posts a file through
 * UploadResponse, and complaints submits the feedback form through UserResponse. Both requests
 * compose the view's lifecycle transformer, so each subscription ends with the view. Success goes
 * to a view callback, and any error becomes a toast message from HttpExceptionUtils.onError. The
 * constructor registers the presenter with the view, so the view needs no separate setPresenter
 * call.
 */
package com.android.braterix.user.setting;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private final FeedbackContract.View mView;
    private final UserResponse mUserResponse;
    private final UploadResponse mUploadResponse;

    /**
     * 构造方法
     */
    public FeedbackPresenter(FeedbackContract.View view){
        // Throws a NullPointerException with this message at once if no view is given, before
        // anything else is set up.
        mView = Preconditions.checkNotNull(view, "userView 为 null");
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
        mUploadResponse = new UploadResponse();
    }

    /**
     * 生命周期：开始
     */
    @Override
    public void start() {

    }

    /**
     * 上传
     * @param type
     */
    @Override
    public void uploadImg(File file,String type) {
        mUploadResponse.uploadImg(file,type)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> rsp) throws Exception {
                        // The view receives the response data as the string it prints to.
                        mView.setImg(rsp.data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * 投诉与建议
     * @param contact
     * @param content
     * @param deviceInfo
     * @param images
     * @param token
     */
    @Override
    public void complaints(String contact, String content, String deviceInfo, String images, String token) {
        // A null or empty token is sent as "", so the request never carries null.
        if (TextUtils.isEmpty(token)){
            token = "";
        }
        mUserResponse.complaints(contact, content, deviceInfo, images, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> rsp) throws Exception {
                        // The response body is not read; reaching this consumer at all counts as
                        // success.
                        mView.successful();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }
}
