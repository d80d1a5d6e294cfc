/*
 * Fetches one page of bill entries for WalletBillFragment and reports back through its View
 * interface. Each call maps the list type and the income/expense flag to one wallet or user
 * endpoint and ties the request to the view's lifecycle. On success it hides loading, finishes the
 * refresh or load-more with the entry count, then hands the data to setData. Failures show a toast
 * built from the error and finish the refresh as unsuccessful. Teacher accounts use getTeacherAll,
 * which also handles type 3; getAll covers types 1 and 2.
 */
package com.android.braterix.user.wallet;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

//账单列表（分页）
public class WalletBillPresenter implements WalletBillContract.Presenter {


    private final UserResponse mUserResponse;
    private final WalletResponse mWalletResponse;
    private final WalletBillContract.View mUserView;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as it
     * exists; a null view throws with the given message.
     */
    public WalletBillPresenter(WalletBillContract.View userView) {

        mUserView = Preconditions.checkNotNull(userView,"userView 为 null");
        mUserView.setPresenter(this);
        mUserResponse = new UserResponse();
        mWalletResponse = new WalletResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getTeacherAll(String start, String end, int mType, boolean isIncome, final int page, int limit, String lastid, String token) {
        Observable<BaseResponse<OrderFrom>> request = null;
        if (mType == 1) {
            if (isIncome) {
                request = mWalletResponse.getIncomes(start, end, "USDT", limit, 1, lastid, token);
            }else {
                request = mWalletResponse.getExpenses(start, end, "USDT", limit, 1, lastid, token);
            }
        }else if (mType == 2) {
            if (isIncome) {
                request = mUserResponse.getTeacherIncomes(0, start, end, limit, 1, lastid, token);
            }else {
                request = mUserResponse.getExpenses(0, start, end, limit, 1, lastid, token);
            }
        } else if (mType == 3){
            if (isIncome) {
                request = mUserResponse.getTeacherIncomes(1, start, end, limit, 1, lastid, token);
            }else {
                request = mUserResponse.getExpenses(1, start, end, limit, 1, lastid, token);
            }
        }

        // Any other type builds no request, and the method returns with no callback to the view.
        if(request == null) {
            return;
        }

        request.compose(mUserView.<BaseResponse<OrderFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<OrderFrom>>() {
                    @Override
                    public void accept(BaseResponse<OrderFrom> response) throws Exception {

                        mUserView.loadingView(false);
                        int size = 0;
                        // A response without messages counts as 0 entries.
                        if (response.data.messages != null) {
                            size = response.data.messages.size();
                        }
                        // page == 1 tells the view to finish a refresh rather than a load-more;
                        // this runs before setData.
                        mUserView.finishRefresh(page == 1,true, size);
                        mUserView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUserView.loadingView(false);
                        mUserView.showToast(HttpExceptionUtils.onError(throwable));
                        mUserView.finishRefresh(page == 1,false, 0);
                    }
                });
    }

    @Override
    public void getAll(String start, String end, int mType, boolean isIncome, final int page, int limit, String lastid, String token) {
        Observable<BaseResponse<OrderFrom>> request = null;
        if (mType == 1) {
            if (isIncome) {
                request = mWalletResponse.getIncomes(start, end, "USDT", limit, 1, lastid, token);
            }else {
                request = mWalletResponse.getExpenses(start, end, "USDT", limit, 1, lastid, token);
            }
        }else if (mType == 2){
            if (isIncome) {
                request = mUserResponse.getIncomes(start, end, limit, 1, lastid, token);
            }else {
                request = mUserResponse.getExpenses(start, end, limit, 1, lastid, token);
            }
        }

        if(request == null) {
            return;
        }

        request.compose(mUserView.<BaseResponse<OrderFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<OrderFrom>>() {
            @Override
            public void accept(BaseResponse<OrderFrom> response) throws Exception {

                mUserView.loadingView(false);
                int size = 0;
                if (response.data.messages != null) {
                    size = response.data.messages.size();
                }
                mUserView.finishRefresh(page == 1,true, size);
                mUserView.setData(response.data, page);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mUserView.loadingView(false);
                mUserView.showToast(HttpExceptionUtils.onError(throwable));
                // A failed page leaves the list and mPageIndex unchanged, so the next load-more
                // retries the same page number.
                mUserView.finishRefresh(page == 1,false, 0);
            }
        });
    }
}
