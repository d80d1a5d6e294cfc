/*
 * Adds or removes one trading pair in a user's Optional list and reports the result to a
 * DetailsContract.View. Each operation first tries local storage through StockResponse when there
 * is no user id and no token. Otherwise it calls the remote endpoint and updates the local record
 * once the server answers. Success goes back through addSucceed or deleteSucceed, and errors
 * through showToast. The view's lifecycle transformer wraps each request so callbacks stop with
 * the view. The constructor registers itself on the view, so the view must already accept
 * setPresenter.
 */
package com.android.braterix.stock.details;

import com.android.braterix.parcelable.MarketParcelable;
import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DetailsPresenter implements DetailsContract.Presenter{
    private final DetailsContract.View mView;
    private final StockResponse mResponse;

    public DetailsPresenter(DetailsContract.View view) {
        // checkNotNull throws NullPointerException with this message for a null view, before
        // setPresenter is reached.
        mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public boolean isAddOptiona(long userId, String exchangeId, String baseId, String quoteId) {
        // The answer comes entirely from StockResponse's local data; the presenter holds no state
        // of its own.
        return mResponse.isAddOptionalInfo(userId,exchangeId,baseId,quoteId);
    }

    @Override
    public void addOptional(long userId, MarketParcelable pairEntry,String token) {

        ArrayList<Optional> models = new ArrayList<>();
        // Builds a single-element list from the parcelable, passing 0 as the third constructor
        // argument; the same list is reused in the server callback.
        Optional optional = new Optional(pairEntry.getPairId(), pairEntry.getExchangeId(), 0, pairEntry.getCnName(),
                pairEntry.getName(), pairEntry.getQuoteId(), pairEntry.getQuoteSymbol(), pairEntry.getBaseId(),
                pairEntry.getBaseSymbol());
        models.add(optional);
        // Without a user and token, try to store locally first
        if(userId == 0 && (token==null||token.isEmpty()) && mResponse.addOptionalInfo(models, userId, true)){
            mView.addSucceed();
            return;
        }
        mResponse.addOptional(String.valueOf(pairEntry.getPairId()), token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(final BaseResponse<String> response) throws Exception {
                        // After the server accepts, the same list is written locally with the
                        // caller's userId. addSucceed fires only when that local write returns
                        // true.
                        boolean isSucceed = mResponse.addOptionalInfo(models, userId, true);
                        if (isSucceed) {
                            mView.addSucceed();
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // HttpExceptionUtils turns the throwable into the message text for the
                        // toast.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void deleteOptional(long userId, MarketParcelable pairEntry,String token) {
        final int pairId =  pairEntry.getPairId();
        // Without a user and token, try to delete locally first
        if(userId == 0 && (token==null||token.isEmpty()) && mResponse.deleteOptionalInfo(pairId, userId)){
            mView.deleteSucceed();
            return;
        }
        mResponse.deleteOptional(String.valueOf(pairId),token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Unlike adding, the view is told of success before the local record is
                        // deleted, and regardless of whether that deletion succeeds.
                        mView.deleteSucceed();
                        mResponse.deleteOptionalInfo(pairId, userId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }

    @Override
    public void start() {

    }
}
