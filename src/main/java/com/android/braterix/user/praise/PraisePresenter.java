/*
 * Supplies data for the praise screen. The constructor registers itself with the view and creates
 * a UserResponse, and getData answers every request at once by passing a new FansFrom and the
 * requested page to the view's setData.
 */
package com.android.braterix.user.praise;

import com.google.common.base.Preconditions;
import com.braterix.library.model.user.FansFrom;
import com.braterix.library.response.UserResponse;

public class PraisePresenter implements PraiseContract.Presenter {

    private final PraiseContract.View mView;
    private final UserResponse mResponse;

    public PraisePresenter(PraiseContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int page, int pageSize, String token) {
        FansFrom from = new FansFrom();
        mView.setData(from, page);
    }
}
