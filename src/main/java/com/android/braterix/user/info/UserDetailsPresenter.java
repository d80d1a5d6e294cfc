/*
 * Fetches a user's details and follows or unfollows a user, reporting every result back to the
 * details view. The constructor registers itself with the view through setPresenter. Every request
 * is wrapped by the view's lifecycle transformer before subscribing. attention() picks add or
 * cancel from the flag and, on success, echoes that same flag back through attentionSuccessful;
 * failures become a toast.
 */
package com.android.braterix.user.info;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.UserDetails;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

/**
 * desc   : 接口
 */
public class UserDetailsPresenter implements UserDetailsContract.Presenter {

    /**
     * The view is the only output: data, toasts and loading state all go through it.
     */
    private final UserDetailsContract.View mView;
    private final UserResponse mUserResponse;
    private final AttentionResponse mAttentionResponse;

    /**
     * @param view UserDetailsContract.View
     */
    public UserDetailsPresenter(UserDetailsContract.View view) {
        // A null view throws NullPointerException with the given message before any wiring
        // happens.
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mUserResponse = new UserResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {

    }

    /**
     * @param isAttention boolean 是否关注
     * @param userId      long
     * @param targetId    String
     */
    @Override
    public void attention(boolean isAttention, long userId, String targetId) {
        (isAttention ? mAttentionResponse.add(0, userId, targetId) : mAttentionResponse.cancel(0, userId, targetId))
                .compose(mView.getLifecycleTransformer())
                .subscribe(o -> mView.attentionSuccessful(isAttention), o ->
                        mView.showToast(HttpExceptionUtils.onError(o)));
    }

    /**
     * 获取用户数据
     *
     * @param userId long 用户ID
     * @param token  String
     */
    @Override
    public void getData(long userId, String token) {
        // Only clears the loading state, on both outcomes, and never sets it. On success the data
        // is handed over before loading is cleared; on failure loading is cleared before the error
        // toast.
        mUserResponse.getUserDetails(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserDetails>>() {
                    @Override
                    public void accept(BaseResponse<UserDetails> response) throws Exception {
                        mView.setDetailsData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
