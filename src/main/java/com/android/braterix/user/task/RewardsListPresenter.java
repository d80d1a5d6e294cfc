/*
 * Loads one page of order records for a type from 1 to 4 and hands the result to the view. The
 * constructor registers itself with the view and creates a UserResponse. getAll picks one
 * UserResponse call by type and ties the stream to the view's lifecycle. On success it hides the
 * loading dialog, ends the refresh or load-more with the item count and passes the data on; on
 * error it hides the dialog, shows a message and ends it as failed.
 */
package com.android.braterix.user.task;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class RewardsListPresenter implements RewardsListContract.Presenter {

    private final RewardsListContract.View mUserView;

    private final UserResponse mUserResponse;

    public RewardsListPresenter(RewardsListContract.View mUserView) {
        // A null view fails at construction with the given message, before setPresenter is called
        // on it.
        this.mUserView = Preconditions.checkNotNull(mUserView, "userView 为 null");
        this.mUserView.setPresenter(this);

        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAll(final int type, final int page, int pageSize, String ltOrderId, String token) {
        Observable observable = null;
        // The page number itself is not sent: every call passes a fixed 1 plus the ltOrderId
        // cursor, and types 3 and 4 share getScoreAll, differing only in the 1 or 0 flag.
        switch (type) {
            case 1: // 充值gb
                observable = mUserResponse.getIncomes(null, null, pageSize, 1, ltOrderId, token);
                break;
            case 2: // 支出gb
                observable = mUserResponse.getExpenses(null, null, pageSize, 1, ltOrderId, token);
                break;
            case 3: // 糖果收入
                observable = mUserResponse.getScoreAll(pageSize, 1, ltOrderId, token);
                break;
            case 4: // 糖果支出
                observable = mUserResponse.getScoreAll(pageSize, 0, ltOrderId, token);
                break;
        }

        // For any other type no request is made and no callback reaches the view.
        if (observable == null){
            return;
        }

        // The view's transformer stops delivery after its view is destroyed, so neither callback
        // runs against released views.
        observable
                .compose(mUserView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<OrderFrom>>() {
                    @Override
                    public void accept(BaseResponse<OrderFrom> to) throws Exception {
                        // Count of items in this page, left at 0 when messages is null; the view
                        // uses it when ending a refresh.
                        int pageCount = 0;
                        mUserView.loadingView(false);
                        if (to.data.messages != null) {
                            pageCount = to.data.messages.size();
                        }
                        // page 1 means a pull-to-refresh; the refresh is finished before the data
                        // is applied.
                        mUserView.finishRefresh(page == 1, true, pageCount);
                        mUserView.setData(to.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUserView.loadingView(false);
                        mUserView.showToast(HttpExceptionUtils.onError(throwable));
                        // On failure setData is not called, so the list keeps its current rows and
                        // the count reported is 0.
                        mUserView.finishRefresh(page == 1, false, 0);
                    }
                });
    }
}
