/*
 * Fetches one page of OrderInfo records for the privilege list and reports the outcome to the
 * view. getAll maps the list type to a request code and subscribes through the view's lifecycle
 * transformer. On success it hides loading, finishes the refresh or load-more with the received
 * count, then passes the items, page and total to setData. On failure it hides loading, shows the
 * error text and finishes the refresh as failed.
 */
package com.android.braterix.user.task;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.order.OrderInfo;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PrivilegePresenter implements PrivilegeContract.Presenter {

    private final PrivilegeContract.View mUserView;
    private final UserResponse mUserResponse;

    public PrivilegePresenter(PrivilegeContract.View userView) {
        this.mUserView = Preconditions.checkNotNull(userView, "userView 为 null");
        this.mUserView.setPresenter(this);

        this.mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAll(int type, int page, int pageSize, String lOId, String userToken) {
        Observable<BaseResponse<ModelFrom<OrderInfo>>> observable = null;
        // Type 0 sends code 5 and type 1 sends code 6; page itself is not sent, and the lOId
        // cursor sets the position. Any other type leaves observable null and returns without a
        // request or any view callback.
        switch (type) {
            case 0://藏经阁
                observable = mUserResponse.getUserPrivilegeAll(pageSize, 5, lOId, userToken);
                break;
            case 1://私房课
                observable = mUserResponse.getUserPrivilegeAll(pageSize, 6, lOId, userToken);
                break;
        }

        if (observable == null) return;
        observable.compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<OrderInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<OrderInfo>> response) throws Exception {
                        mUserView.loadingView(false);
                        // A null messages list counts as 0, and setData still receives that null
                        // unchanged.
                        int count = (response.data.messages != null ? response.data.messages.size() : 0);
                        // page == 1 tells the view whether to finish a refresh or a load-more, and
                        // finishRefresh runs before the list is updated.
                        mUserView.finishRefresh(page == 1, true, count);
                        mUserView.setData(response.data.messages, page, response.data.totalCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mUserView.loadingView(false);
                        mUserView.showToast(HttpExceptionUtils.onError(e));
                        // A failure reports count 0 and does not call setData, so the list and
                        // mPageIndex keep their previous values.
                        mUserView.finishRefresh(page == 1, false, 0);
                    }
                });
    }
}
