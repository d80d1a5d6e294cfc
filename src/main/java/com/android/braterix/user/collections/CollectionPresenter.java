/*
 * Backs the collections screen with one client per backend area: topics, comments, attention,
 * strategies, welfare, wallet and live. Each method builds one request observable, composes it
 * with the view's lifecycle transformer, and subscribes two handlers. The success handler calls
 * the matching View callback and echoes the page, position or flag it was given. The failure
 * handler shows a toast, using the ApiException message directly for the reward methods and
 * HttpExceptionUtils.onError otherwise. Rewarding takes two calls: getWalletOpenRewar loads the
 * wallet so the view can open the reward UI, and sendReward then submits the amount.
 */
package com.android.braterix.user.collections;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.wallet.WalletFrom;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;
import com.braterix.library.response.WelfareResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CollectionPresenter implements CollectionContract.Presenter {

    private final CollectionContract.View mView;
    private final TopicsResponse mResponse;
    private final CommentResponse mCommentResponse;
    private final UserResponse mUserResponse;
    private final AttentionResponse mAttentionResponse;
    private final StrategyResponse mStrategyResponse;
    private final WelfareResponse mWelfareResponse;
    private final WalletResponse mWalletResponse;
    private final LiveResponse mLiveResponse;

    public CollectionPresenter(CollectionContract.View attentionView) {

        // checkNotNull rejects a null view before the presenter registers itself with it.
        mView = Preconditions.checkNotNull(attentionView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
        mAttentionResponse = new AttentionResponse();
        mStrategyResponse = new StrategyResponse();
        mWelfareResponse = new WelfareResponse();
        mWalletResponse = new WalletResponse();
        mLiveResponse = new LiveResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(int page,int size, String token) {

        mResponse.getCollectionList(page, size, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CollectionModel>>() {
                    @Override
                    public void accept(BaseResponse<CollectionModel> response) throws Exception {

                        // The page is echoed back so the view can tell a first page from a later
                        // one.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A failed load shows only a toast; finishRefresh and finishLoadMore are
                        // not called here.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getStrategyData(int page, int size, String token) {

        mStrategyResponse.getCollectionAll(page, size, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ModelFrom<Strategy<StrategyData>>>>() {
                    @Override
                    public void accept(BaseResponse<ModelFrom<Strategy<StrategyData>>> response) throws Exception {

                        mView.setStrategyData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getWelfareData(int page, int size, String token) {

        // This stream emits WelfareFrom directly rather than a BaseResponse, so the whole response
        // object goes to the view.
        mWelfareResponse.getCollectionWelfare(page, size, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<WelfareFrom>() {
                    @Override
                    public void accept(WelfareFrom response) throws Exception {

                        mView.setWelfareData(response, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void praise(int type,int position, boolean isPraise, long id, String token) {
        Observable<BaseResponse<String>> observable = null;
        // Type 0 routes to the comment service with the TOPICS type code, and any other type
        // routes to the strategy service. For example, type 2 with isPraise false calls
        // mStrategyResponse.cancelPraise.
        if (type == 0){
            if (isPraise){
                observable = mCommentResponse.addPraise(id, CommonType.TOPICS.getType(), token);
            }else {
                observable = mCommentResponse.cancelPraise(id, CommonType.TOPICS.getType(), token);
            }
        }else {
            if (isPraise){
                observable = mStrategyResponse.addPraise(id, token);
            }else {
                observable = mStrategyResponse.cancelPraise(id, token);
            }
        }
        // Each of the four branches above assigns the observable, so it is non-null here.
        observable.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.praiseSucceed(position, isPraise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void collection(int type, int position, boolean isCollect, long id, String token) {
        Observable<BaseResponse<String>> observable = null;
        // Same routing as praise: type 0 is a topic collected through the comment service, and
        // anything else goes through the strategy service.
        if (type == 0){
            if (isCollect){
                observable = mCommentResponse.addCollection(id, CommonType.TOPICS.getType(), token);
            }else {
                observable = mCommentResponse.cancelCollection(id, CommonType.TOPICS.getType(), token);
            }
        }else {
            if (isCollect){
                observable = mStrategyResponse.addCollection(id, token);
            }else {
                observable = mStrategyResponse.cancelCollection(id, token);
            }
        }
        observable.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                // The view receives the original position and the new state, so it can update that
                // item.
                mView.collectionSucceed(position, isCollect);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    @Override
    public void attention(int position, boolean isAttend, long userId, int type, String token) {
        Observable<BaseResponse<String>> observable;
        if (isAttend){
            observable = mAttentionResponse.add(type, userId, token);
        }else {
            observable = mAttentionResponse.cancel(type, userId, token);
        }
        // Same subscribe pattern written with lambdas: success reports the flag and position, and
        // failure shows the mapped error text.
        observable.compose(mView.getLifecycleTransformer()).subscribe(response -> mView.attentionSuccessful(isAttend, position), throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

    @Override
    public void getWalletOpenRewar(long userId, long id, String username, String userImage, String token) {
        mWalletResponse.getWallet(token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<WalletFrom>>() {
                    @Override
                    public void accept(BaseResponse<WalletFrom> walletFromBaseResponse) throws Exception {

                        // The recipient fields are passed through unchanged with the wallet data,
                        // so the view has what it needs to open the reward UI.
                        mView.openRewar(walletFromBaseResponse.data, userId, id, username, userImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A server-side ApiException shows its own message; any other failure is
                        // mapped to text by HttpExceptionUtils.
                        if (throwable instanceof ApiException) {

                            mView.showToast(throwable.getMessage());
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    @Override
    public void sendReward(long id, String token, long userId, long goldCoin) {
        // The argument order here is id, userId, amount and then token. The amount is sent as
        // decimal text, so a goldCoin of 50 becomes "50".
        mLiveResponse.sendReward(id, userId, String.valueOf(goldCoin), token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {

                        // Completion carries no data; the view is only told that the reward went
                        // through.
                        mView.rewardComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {

                            mView.showToast(throwable.getMessage());
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }
}
