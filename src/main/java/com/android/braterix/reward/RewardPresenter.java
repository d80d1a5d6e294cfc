/*
 * Sends a reward request and reports the result to its view. The constructor stores the view and
 * registers itself on it through setPresenter. reward builds the request from a UserResponse and
 * composes it with the view's lifecycle transformer. Any success calls succeed; an error calls
 * showToast with HttpExceptionUtils's message.
 */
package com.android.braterix.reward;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class RewardPresenter implements RewardContract.Presenter {
    private final RewardContract.View mView;
    private final UserResponse mUserResponse;

    public RewardPresenter(RewardContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "DetailContract 为 null");
        // This runs before mUserResponse is set, so the view must not call reward from inside
        // setPresenter.
        this.mView.setPresenter(this);
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void reward(long itemId, int itemType, long userId, long amount, int type, String token) {
        mUserResponse.reward(itemId, itemType, userId, amount, type, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                               @Override
                               public void accept(BaseResponse<String> response) throws Exception {
                                   // The response payload is ignored; any success counts.
                                   mView.succeed();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.showToast(HttpExceptionUtils.onError(throwable));
                               }
                           }
                );
    }
}
