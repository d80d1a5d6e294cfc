/*
 * Fetches a book's content and sends an appraisal through ReferenceResponse, then reports the
 * results to the InternalDetailContract view. Each request is wrapped in the view's lifecycle
 * transformer before subscribing, so the view decides when the subscription ends. Success and
 * failure both land in callbacks that update the view.
 */
package com.android.braterix.internal;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.internal.BookContent;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.functions.Consumer;

public class InternalDetailPresenter implements InternalDetailContract.Presenter {

    //View
    private final InternalDetailContract.View mView;

    //Model
    private final ReferenceResponse mReferenceResponse;

    /**
     * Throws NullPointerException with the given message if view is null. The presenter registers
     * itself with the view before mReferenceResponse is assigned, so the view must not call
     * getData or appraise from inside setPresenter.
     */
    public InternalDetailPresenter(InternalDetailContract.View view){
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);

        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void start() {

    }

    /**
     * Both outcomes call loadingView(false), but this method never turns loading on, so showing it
     * is left to whoever calls it.
     */
    @Override
    public void getData(long referenceId, String sToken) {
        mReferenceResponse.content(referenceId, sToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<BookContent>>() {
                    @Override
                    public void accept(BaseResponse<BookContent> response) throws Exception {
                        mView.setData(response.data);

                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * status is final so the success callback can hand the same value to appraiseSucceed; the
     * response body is not read.
     */
    @Override
    public void appraise(long articleId, final int status, String sToken) {
        mReferenceResponse.appraise(articleId, status, sToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.appraiseSucceed(status);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
