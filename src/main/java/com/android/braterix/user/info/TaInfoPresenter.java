/*
 * Presenter for a user-info screen that turns view requests into network calls and hands the
 * results back to the view. Each public request builds a stream on UserResponse or UploadResponse
 * and passes it through the view's lifecycle transformer. It then subscribes with one consumer for
 * the data and one for errors; every error consumer except uploadImg's shows the
 * HttpExceptionUtils.onError message as a toast. A head-image change takes two calls in order:
 * uploadImg sends the file, and its result feeds updateHaed, which records the image on the user.
 */
package com.android.braterix.user.info;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.UserBasicInfo;
import com.braterix.library.model.user.UserHeadimgApply;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class TaInfoPresenter implements TaInfoContract.Presenter {
    private final TaInfoContract.View mView;
    private final UserResponse mUserResponse;
    private final UploadResponse mUploadResponse;

    public TaInfoPresenter(TaInfoContract.View view) {
        // Guava's checkNotNull throws NullPointerException with this message when view is null, so
        // a presenter never exists without a view.
        mView = Preconditions.checkNotNull(view, "View 为 null");
        // The view receives the presenter before the two response objects are assigned, so
        // setPresenter must only store it; a request started from inside it would find those
        // fields still null.
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
        mUploadResponse = new UploadResponse();
    }

    @Override
    public void getData(long userId, String token) {
        // Fetches the basic info of the given user; the view's transformer decides when the
        // subscription ends.
        mUserResponse.getBaseInfo(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserBasicInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserBasicInfo> response) throws Exception {
                        mView.setData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void getData(String token) {
        // Same flow as the userId overload but asks for the token owner's privacy info; both
        // overloads end in the same setData call.
        mUserResponse.getPrivacyInfo(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserBasicInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserBasicInfo> response) throws Exception {
                        mView.setData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void uploadImg(File file, String token) {
        // A failed upload only calls uploadFailing, without a toast, and the second step runs only
        // after a successful upload.
        mUploadResponse.uploadHeadImg(file, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // The upload's data field, turned into a string, becomes the head image
                        // sent by updateHaed; a null data field throws here, and RxJava's lambda
                        // observer then passes that exception to uploadFailing.
                        updateHaed(response.data.toString(), token);
                    }
                }, o -> mView.uploadFailing());
    }


    @Override
    public void saveUser(int sex, String headImg, String introduction, String token) {
        // The request carries null where headImg would go; headImg is only handed back to the
        // view, and saveSucceed takes introduction before headImg, unlike this method's
        // parameters.
        mUserResponse.saveUser(sex, null, introduction, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast(response.data);
                        // The view applies the values this call was given, not values read back
                        // from the response.
                        mView.saveSucceed(sex, introduction, headImg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void getHeadimgApply(String token) {
        // The head-image application result goes to setHeadimgApply unchanged, including a null
        // data field.
        mUserResponse.getHeadimgApply(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserHeadimgApply>>() {
                    @Override
                    public void accept(BaseResponse<UserHeadimgApply> response) throws Exception {
                        mView.setHeadimgApply(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    //更新头像
    private void updateHaed(String headImg, String token) {
        // Both outcomes show a toast; on success the view also gets the new head image.
        mUserResponse.updateHeadimg(headImg, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast(response.data);
                        // The view gets the same string that was just sent to updateHeadimg.
                        mView.uploadSucceed(headImg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * Nothing loads on start; the view has to call getData or getHeadimgApply itself.
     */
    @Override
    public void start() {

    }
}
