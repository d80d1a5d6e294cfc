/*
 * Runs the block-list requests for a ShieldContract.View and turns each result into a view
 * callback. A loaded page goes to setData with its page number, and a finished delete goes to
 * deleteSuccessful with the caller's token; failures become a toast. Each request is composed with
 * the view's lifecycle transformer, so replies after the activity is destroyed are not delivered.
 */
package com.android.braterix.user.setting;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.ShieldUser;
import com.braterix.library.response.UserShieldingResponse;

import java.util.ArrayList;

/**
 * 描述 : 黑名单 Presenter
 */
public class ShieldPresenter implements ShieldContract.Presenter {

    private final UserShieldingResponse mResponse;
    private final ShieldContract.View mView;

    public ShieldPresenter(ShieldContract.View view) {
        mView = Preconditions.checkNotNull(view, "View 为 null");
        // setPresenter runs before mResponse is assigned, so the view must only store the
        // presenter there and not start a request.
        mView.setPresenter(this);
        mResponse = new UserShieldingResponse();
    }


    @Override
    public void getData(int page, int pageSize, String token) {
        mResponse.getData(page, pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.setData((ArrayList<ShieldUser>) response.data, page);
                }, o -> {
                    // The page number picks which indicator to stop, matching the choice made in
                    // setData.
                    if (page == 1) {
                        mView.finishRefresh(false, -1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                    mView.showToast(HttpExceptionUtils.onError(o));
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void delete(long shieldedUserId, long userId, int deleteToken, String token) {
        mResponse.delete(shieldedUserId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    mView.deleteSuccessful(true, deleteToken);
                }, o -> {
                    mView.showToast(HttpExceptionUtils.onError(o));
                });

    }
}
