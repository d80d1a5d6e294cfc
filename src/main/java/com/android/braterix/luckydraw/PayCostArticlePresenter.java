package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.Wallet;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.response.ReferenceResponse;

import io.reactivex.functions.Consumer;

/**
 * Performs the two network calls for the purchase flow and reports each result back to the view:
 * wallet results go to openBuyView, purchase results to paySucceed, and any error, after it is
 * turned into a message, to showToast. Each request is composed with the view's lifecycle
 * transformer, so results stop arriving once the view's lifecycle ends. The presenter registers
 * itself with the view in its constructor, so the view never has to call setPresenter.
 */
public class PayCostArticlePresenter implements PayCostArticleContract.Presenter {

    private final PayCostArticleContract.View mView;

    private final ArticleResponse mResponse;

    private final ReferenceResponse mReferenceResponse;

    public PayCostArticlePresenter(PayCostArticleContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // Registers itself on the view at once; the view receives this presenter during
        // construction.
        mView.setPresenter(this);

        mResponse = new ArticleResponse();
        mReferenceResponse = new ReferenceResponse();
    }

    @Override
    public void wallet(String userToken) {

        // The lifecycle transformer is applied before subscribing, so it also covers both
        // consumers below.
        mReferenceResponse.wallet(userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Wallet>>() {
                    @Override
                    public void accept(BaseResponse<Wallet> response) throws Exception {
                        // Passes the response's data field through as it is; the wrapper's other
                        // fields are not read.
                        mView.openBuyView(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network and server errors become one display message that is shown as a
                        // toast.
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void payArticle(long articleId, String userToken) {
        mResponse.buy(articleId, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Any emitted response counts as success; the string body is not
                        // inspected.
                        mView.paySucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void start() {

    }
}
