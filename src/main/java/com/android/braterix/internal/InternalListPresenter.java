/*
 * Loads pages for the reference list and checks whether the user has bought an item. getData
 * chooses between the user's own list (type 1) and the general list. It always sends 1 as the
 * server page and pages by the id cursor instead, while pageIndex is echoed back so the view can
 * tell a refresh from a load-more. Errors end the matching refresh or load-more and show a toast.
 * hasBuy reads a success as bought. An ApiException with code 0 counts as not bought, and any
 * other error becomes a toast.
 */
package com.android.braterix.internal;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.internal.OrderReferenceFrom;
import com.braterix.library.model.internal.ReferenceFrom;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InternalListPresenter implements InternalListContract.Presenter {

    private final InternalListContract.View mView;
    private final ReferenceResponse mReferenceResponse;

    public InternalListPresenter(InternalListContract.View mView) {
        // A null view fails at once with a NullPointerException. setPresenter then hands this
        // presenter to the view before the ReferenceResponse is created.
        this.mView = Preconditions.checkNotNull(mView, "View 为 null");
        this.mView.setPresenter(this);
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int type, final int pageIndex, int pageSize, String id, String userToken) {
        if (type == 1) {
            // The literal 1 is sent as the page in place of pageIndex. The id cursor selects where
            // the page starts.
            mReferenceResponse.my(1, pageSize, id, userToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<OrderReferenceFrom>>() {
                @Override
                public void accept(@NonNull BaseResponse<OrderReferenceFrom> response) throws Exception {
                    // The items come from response.data.messages, and the total count drives the
                    // view's load-more check.
                    mView.addItemData(response.data.messages, pageIndex, response.data.totalCount);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // A failed first page ends the refresh with -1 as its count; a failed later
                    // page ends the load-more. Either way, the toast shows the error text.
                    if (pageIndex == 1) {
                        mView.finishRefresh(false, -1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                }
            });
        } else {
            // Same as the type 1 branch, but the general list returns a ReferenceFrom. The rest of
            // the handling is the same.
            mReferenceResponse.previous(1, pageSize, id, userToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<ReferenceFrom>>() {
                @Override
                public void accept(@NonNull BaseResponse<ReferenceFrom> response) throws Exception {
                    mView.addItemData(response.data.messages, pageIndex, response.data.totalCount);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    if (pageIndex == 1) {
                        mView.finishRefresh(false, -1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                }
            });
        }


    }


    @Override
    public void hasBuy(long referenceId, String token) {
        mReferenceResponse.hasBuy(referenceId,token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(@NonNull BaseResponse<String> response) throws Exception {
                // Any successful response counts as bought, whatever its string payload.
                mView.isBuy(true,referenceId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if(throwable instanceof ApiException){
                    // An ApiException with code 0 means not yet bought and routes to the info
                    // screen. Any other code shows the server's own message instead of the
                    // HttpExceptionUtils text.
                    if(((ApiException) throwable).code == 0){
                        mView.isBuy(false,referenceId);
                    }else{
                        mView.showToast(throwable.getMessage());
                    }
                }else{
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                }
            }
        });
    }
}
