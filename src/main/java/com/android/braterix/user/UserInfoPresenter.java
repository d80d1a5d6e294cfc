/*
 * Drives the avatar work of the user settings screen. It fetches the head-image apply data for the
 * view. For an upload it chains two requests: it sends the file first and then submits what the
 * upload returned as the new head image. Every request is composed with the view's lifecycle
 * transformer, and every failure is turned into toast text by HttpExceptionUtils. The constructor
 * registers this presenter on the view, so creating it wires the pair together.
 */
package com.android.braterix.user;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.UserHeadimgApply;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 个人设置页面
 */

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final UserInfoContract.View mUserView;

    private final UploadResponse mUploadResponse;

    private final UserResponse mUserResponse;

    public UserInfoPresenter(UserInfoContract.View userView) {
        mUserView = Preconditions.checkNotNull(userView, "userView 为 null");
        // setPresenter runs before the response objects are assigned, so the view must not start a
        // request from inside that callback.
        mUserView.setPresenter(this);
        mUploadResponse = new UploadResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getHeadimgApply(String token) {
        mUserResponse.getHeadimgApply(token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserHeadimgApply>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<UserHeadimgApply> response) throws Exception {
                        mUserView.setHeadimgApply(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        mUserView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void uploadImg(File file, String token) {
        mUploadResponse.uploadHeadImg(file, token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<Object> response) throws Exception {
                        // The upload's response data is turned into a string and passed, with the
                        // same token, as the image value of the second request. That request
                        // starts only after the upload has succeeded.
                        updateHaed(response.data.toString(), token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        mUserView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * Second step of uploadImg: whatever text the server returns for the head-image update is
     * shown as a toast, so success and failure both end in a toast.
     */
    private void updateHaed(String img, String token) {
        mUserResponse.updateHeadimg(img, token)
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponse<String> response) throws Exception {
                        mUserView.showToast(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        mUserView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }
}
