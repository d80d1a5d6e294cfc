/*
 * Asks UserResponse.bindSecret for the authenticator secret that belongs to the given token. On
 * success it hands the response data to the view's setQrView; on failure it shows a toast message
 * from HttpExceptionUtils.onError. The constructor registers the presenter with the view, and the
 * request is bound to the view's lifecycle.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

/**
 *   按钮消息
 *     获取验证码
 */
public class GooglePresenter implements GoogleContract.Presenter {

    private final GoogleContract.View mView;

    private final UserResponse mUserResponse;

    /**
     * 构造方法
     */
    public GooglePresenter(GoogleContract.View view){
        mView = Preconditions.checkNotNull(view, "userView 为 null");
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    /**
     * 生命周期：开始
     */
    @Override
    public void start() {

    }

    @Override
    public void getCode(String token) {
        mUserResponse.bindSecret(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(review ->{
                    // The data may be null; GoogleActivity.setQrView then leaves the screen
                    // unchanged.
                    mView.setQrView(review.data);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }
}
