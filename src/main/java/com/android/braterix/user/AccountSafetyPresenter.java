/*
 * Loads the user's account binding data and passes it to the view. The constructor registers
 * itself through setPresenter. getData subscribes under the view's lifecycle transformer and hands
 * response.data to setDataView. The error handler is empty, so a failed request leaves the screen
 * as it was.
 */
package com.android.braterix.user;

import com.google.common.base.Preconditions;
import com.braterix.library.response.UserResponse;

public class AccountSafetyPresenter implements AccountSafetyContract.Presenter{

    private final UserResponse mUserResponse;
    private final AccountSafetyContract.View mView;

    public AccountSafetyPresenter(AccountSafetyContract.View userView) {
        mView = Preconditions.checkNotNull(userView, "userView 为 null");
        mView.setPresenter(this);

        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String token) {
        mUserResponse.getBind(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                            mView.setDataView(response.data);
                        },
                        throwable -> {
                        });
    }
}
