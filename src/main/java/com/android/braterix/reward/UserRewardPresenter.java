/*
 * Fetches one page of reward entries through UserResponse and passes them to the view with the
 * page number that was requested. The constructor registers the presenter with its view, and start
 * does nothing.
 */
package com.android.braterix.reward;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.RewardUser;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 打赏列表
 */
public class UserRewardPresenter implements UserRewardContract.Presenter {

    /**
     * UserRewardContract view
     */
    private final UserRewardContract.View mView;
    /**
     * UserResponse
     */
    private final UserResponse mUserResponse;

    public UserRewardPresenter(UserRewardContract.View view) {
        // checkNotNull throws NullPointerException with this message when view is null, before
        // setPresenter is reached.
        this.mView = Preconditions.checkNotNull(view, "DetailContract 为 null");
        this.mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
    }


    @Override
    public void getRewardList(long targetId, int targetType, int pageSize, final int page, String token) {
        // The stream goes through the view's lifecycle transformer before subscribing. Data goes
        // to setData with the page captured from the call, and any error is turned into toast text
        // by HttpExceptionUtils.
        mUserResponse.getRewardList(targetId, targetType, pageSize, page, token)
                     .compose(mView.getLifecycleTransformer())
                     .subscribe(
                             (Consumer<BaseResponse<ArrayList<RewardUser>>>) baseResponse -> {
                                 mView.setData(baseResponse.data, page);

                             }, (Consumer<Throwable>) throwable -> mView.showToast(HttpExceptionUtils.onError(throwable))
                     );
    }


    @Override
    public void start() {

    }
}
