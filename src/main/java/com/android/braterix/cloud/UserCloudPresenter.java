/*
 * Turns the view's page requests into CalculateResponse calls and hands each reply to the view
 * along with the page the view asked for. The constructor registers this presenter with the view.
 * Every request is composed with the view's lifecycle transformer before subscribing. Error
 * handlers end the matching refresh or load-more indicator, and only my() also shows a toast.
 */
package com.android.braterix.cloud;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.calculates.ExpensesFrom;
import com.braterix.library.model.calculates.IncomesFrom;
import com.braterix.library.response.CalculateResponse;

import io.reactivex.functions.Consumer;

/**
 * 算力 & 收益
 */
public class UserCloudPresenter implements UserCloudContract.Presenter {
    private final UserCloudContract.View mView;

    private final CalculateResponse mResponse;

    public UserCloudPresenter(UserCloudContract.View mView){
        // Rejects a null view with a NullPointerException carrying the given message.
        this.mView = Preconditions.checkNotNull(mView,"view 为 null");
        // Calls back into the view while this constructor is still running, so mResponse is still
        // null at that point.
        this.mView.setPresenter(this);
        this.mResponse = new CalculateResponse();
    }


    @Override
    public void my(final int page,int pageSize,String token) {
        mResponse.my(page,pageSize,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<IncomesFrom>>() {
                    @Override
                    public void accept(BaseResponse<IncomesFrom> model) throws Exception {
                        // model.data may be null; both setData overloads ignore a null model.
                        mView.setData(model.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first load stops the refresh indicator and shows the converted
                        // error text.
                        mView.finishRefresh(false,-1);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取更多收益
     */
    @Override
    public void getIncomes(final int page,int pageSize,long outId, String token) {
        // The request is always sent with page 1 plus the outId cursor; the caller's page is only
        // carried back to the view to choose between replacing and appending.
        mResponse.getIncomes(1,pageSize,outId,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<IncomesFrom>>() {
                    @Override
                    public void accept(BaseResponse<IncomesFrom> model) throws Exception {
                        mView.setData(model.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end whichever indicator the page started, with no toast.
                        if( page == 1){
                            mView.finishRefresh(false,-1);
                        }else{
                            mView.finishLoadMore(false);
                        }
                    }
                });


    }

    @Override
    public void getExpenses(final int page, int pageSize, String orderId, String token) {
        // As with incomes, page 1 is sent and the orderId cursor selects the position.
        mResponse.getExpenses(1,pageSize,orderId,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ExpensesFrom>>() {
                    @Override
                    public void accept(BaseResponse<ExpensesFrom> model) throws Exception {
                        mView.setData(model.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if( page == 1){
                            mView.finishRefresh(false,-1);
                        }else{
                            mView.finishLoadMore(false);
                        }
                    }
                });

    }

    @Override
    public void start() {

    }
}
