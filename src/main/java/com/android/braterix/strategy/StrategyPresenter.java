/*
 * Connects the strategy screen to its network requests: each request method picks a call on one of
 * four response objects, binds it to the view's lifecycle through getLifecycleTransformer, and
 * passes the result or the failure back to view callbacks. Most failures become toasts, using the
 * ApiException message as is or HttpExceptionUtils.onError for any other throwable. The buy-ask
 * flow chains inside the presenter, since verifyBuyAsk calls pay once verification succeeds. The
 * only mutable state is the isSendComment flag, which allows one comment request at a time.
 */
package com.android.braterix.strategy;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.WalletResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

public class StrategyPresenter implements StrategyContract.Presenter{
    //策略视图
    private final StrategyContract.View mStrategyView;
    //策略请求
    private final StrategyResponse mStrategyResponse;
    //直播服务
    private final LiveResponse mLiveResponse;
    //钱包数据
    private final WalletResponse mWalletResponse;

    /**
     * Serves the buy-ask list and its verification, used by getBuyAsk and verifyBuyAsk.
     */
    private final BuyAskResponse mBuyAskResponse;

    //是否正在发送评论
    private boolean isSendComment = false;

    /**
     * The view must not be null, because checkNotNull throws a NullPointerException with the given
     * message and the presenter is never built.
     */
    public StrategyPresenter(StrategyContract.View strategyView) {
        mStrategyView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        // The view receives this presenter before the response objects below are assigned, so the
        // view must not start a request from inside setPresenter.
        mStrategyView.setPresenter(this);
        mStrategyResponse = new StrategyResponse();
        mLiveResponse = new LiveResponse();
        mWalletResponse = new WalletResponse();
        mBuyAskResponse = new BuyAskResponse();

    }

    @Override
    public void start() {

    }

    /**
     * Asks whether the user may view strategies and always reports a boolean to the view, even
     * when the request fails.
     */
    @Override
    public void getAuthority(long strategyId, String token) {
        // A null token becomes an empty string so the request always gets a non-null value.
        if (token == null) {
            token = "";
        }
        Observable<BaseResponse<Boolean>> observable;
        // A positive id checks access to that strategy, while 0 or a negative id uses the overload
        // that sends only the token.
        if(strategyId > 0){
            observable = mStrategyResponse.getAuthority(strategyId, token);
        }else{
            observable = mStrategyResponse.getAuthority(token);
        }

        observable.compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    // A response with no payload counts as no authority.
                    mStrategyView.setAuthority(data.data != null ? data.data :false);
                }, throwable -> {
                    mStrategyView.setAuthority(false);
                });
    }

    @Override
    public void getAll(String liveId, final int type, long teacherId, final int page, int size, String token) {
        if (token == null) {
            token = "";
        }
        Observable<BaseResponse<ModelFrom<Strategy<StrategyData>>>> observable;
        // liveId must be a numeric string, because a null or non-numeric value throws
        // NumberFormatException before any request is made. The values 0 and 10003 both use the
        // overload that sends no liveId.
        if(Integer.valueOf(liveId) == 0 || Integer.valueOf(liveId) == 10003){
            observable = mStrategyResponse.getAll(type, teacherId, page, size, token);
        }else{
            observable = mStrategyResponse.getAll(liveId, type, teacherId, page, size, token);
        }

        observable.compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    // The page is recorded before the items are added, so the view knows which
                    // page the data belongs to.
                    mStrategyView.setPage(page);
                    mStrategyView.addItemData(data.data);
                    mStrategyView.showAdvertising(false);

                    // On page 1 the loaded count is the size of messages, or 0 when messages is
                    // null. For example, 20 messages gives finishRefresh(true, 20).
                    if (page == 1) {
                        int loadCount = data.data.messages != null ? data.data.messages.size() : 0;
                        mStrategyView.finishRefresh(true, loadCount);
                    } else {
                        mStrategyView.finishLoadMore(true);
                    }
                    mStrategyView.loadingView(false);
                }, throwable -> {
                    if (page == 1) {
                        mStrategyView.finishRefresh(false, 0);
                    } else {
                        mStrategyView.finishLoadMore(false);
                    }
                    // An ApiException whose message is exactly "无权限查看" shows the advertising, and
                    // any other ApiException shows its message. A non-API failure such as a
                    // network error also shows the advertising. For example, a network error on
                    // page 3 calls finishLoadMore(false), then showAdvertising(true), then
                    // loadingView(false).
                    if (throwable instanceof ApiException) {
                        if (TextUtils.equals(throwable.getMessage(), "无权限查看")) {
                            mStrategyView.showAdvertising(true);
                        }else
                            mStrategyView.showToast(throwable.getMessage());
                    }else{
                        mStrategyView.showAdvertising(true);
                    }
                    mStrategyView.loadingView(false);
                });
    }

    /**
     * Fetches strategies newer than minSn and passes them to addNewItemData. Unlike getAll, liveId
     * is passed through without a numeric check.
     */
    @Override
    public void getNewAll(String liveId, int type, long teacherId, long minSn, int size, String token) {
        if (token == null) {
            token = "";
        }
        mStrategyResponse.getNewAll(liveId, type, teacherId, minSn, size, token)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.addNewItemData(data.data);
                }, throwable -> {
                });
    }

    /**
     * isAdd chooses between adding and cancelling the collection. The list position is only
     * carried through to collectionSuccess so the view can update that row.
     */
    @Override
    public void onCollection(final int position, final boolean isAdd, long id, String token) {
        Observable<BaseResponse<String>> observable;
        if (isAdd) {
            observable = mStrategyResponse.addCollection(id, token);
        } else {
            observable = mStrategyResponse.cancelCollection(id, token);
        }
        observable.compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.collectionSuccess(position, isAdd);
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    } else {
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * Same pattern as onCollection, using the praise add and cancel calls and praiseSuccess.
     */
    @Override
    public void onPraise(final int position, final boolean isAdd, long id, String token) {
        Observable<BaseResponse<String>> observable;
        if (isAdd) {
            observable = mStrategyResponse.addPraise(id, token);
        } else {
            observable = mStrategyResponse.cancelPraise(id, token);
        }
        observable.compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.praiseSuccess(position, isAdd);
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    } else {
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }

    /**
     * Sends a comment and returns the created comment to the view with the row position.
     */
    @Override
    public void addComment(String content, final int position, long id, String token, long replyUserId) {
        // A second call while a request is still pending only shows a wait message and sends
        // nothing.
        if (isSendComment) {
            mStrategyView.showToast("信息发送中,请等待");
            return;
        }
        isSendComment = true;
        mStrategyResponse.addComment(content, id, token, replyUserId)
            .compose(mStrategyView.getLifecycleTransformer())
            .subscribe(data -> {
                // The flag is cleared on both success and failure, so the next comment can be sent
                // after either outcome.
                isSendComment = false;
                mStrategyView.commentSuccess(data.data, position);
            }, throwable -> {
                isSendComment = false;
                mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
            });
    }

    /**
     * Sends a reward of price to toUserId in room roomId, then tells the view the reward is done.
     */
    @Override
    public void sendReward(long roomId, String token, long price, long toUserId) {
        // toUserId is passed as a string and placed before the token. This order
        // differs from this method's parameters.
        mLiveResponse.sendReward(roomId, price, String.valueOf(toUserId), token)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.rewardComplete();
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    }else{
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * Fetches prices for the product and passes them to the view.
     */
    @Override
    public void getProductPrice(long productInfoId, String token) {
        if (token == null) {
            token = "";
        }
        mStrategyResponse.getProductPrice(productInfoId, token)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.setProductPriceData(data.data);
                }, throwable -> {
                });
    }

    /**
     * Loads the wallet first and then opens the reward view, passing the wallet along with the
     * strategy, target, nickname and avatar captured from the call.
     */
    @Override
    public void getWalletOpenRewar(long strategyId, long targetId, final String nickname, final String headImg, String token) {
        mWalletResponse.getWallet(token)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    // The payload is taken as a WalletFrom, so a payload of another type throws
                    // ClassCastException inside the subscriber.
                    mStrategyView.openRewar(data.data, strategyId, targetId, nickname, headImg);
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    }else{
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }

    /**
     * Only userIds is sent for verification. The other arguments are held by the lambda and passed
     * to pay.
     */
    @Override
    public void verifyBuyAsk(String userIds, long strategyId, long strategyPurchaseTypeId, long turnoverCouponCodeId, String uuid) {
        mBuyAskResponse.verifyBuyAsk(userIds)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    // The buy-ask view is closed before payment starts, and pay reports its own
                    // success or failure to the view.
                    mStrategyView.closeBuyAsk();
                    pay(strategyId, strategyPurchaseTypeId, turnoverCouponCodeId, uuid);
                }, throwable -> {
                    mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    /**
     * Despite the name, this requests the pay types for id and uuid and opens the pay view with
     * them.
     */
    @Override
    public void getWallet(long id, String uuid) {
        mStrategyResponse.getPayType(id, uuid)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.openPayView(data.data);
                },throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    }else{
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * Buys the strategy with the chosen purchase type and coupon code id. Success calls
     * paySucceed, and a failure shows a toast.
     */
    @Override
    public void pay(long strategyId, long strategyPurchaseTypeId, long turnoverCouponCodeId, String uuid){
        mStrategyResponse.buy(strategyId, strategyPurchaseTypeId, turnoverCouponCodeId, uuid)
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.paySucceed();
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        mStrategyView.showToast(throwable.getMessage());
                    }else{
                        mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * Loads product info using the same branching as getAuthority: a positive strategyId asks for
     * that strategy's product, otherwise only the token is sent.
     */
    @Override
    public void getProductInfo(long strategyId, String token) {
        if (token == null) {
            token = "";
        }
        Observable<BaseResponse<ProductInfo>> observable;
        if(strategyId > 0){
            observable = mStrategyResponse.getProductInfo(strategyId, token);
        }else{
            observable = mStrategyResponse.getProductInfo(token);
        }
        observable.compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    mStrategyView.setProductInfo(data.data);
                }, throwable -> {
                    // Every failure here, ApiException included, goes through
                    // HttpExceptionUtils.onError.
                    mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    /**
     * chatRoomId is not part of the request. It is only passed to openBuyAsk together with the
     * fetched list.
     */
    @Override
    public void getBuyAsk(long chatRoomId) {
        mBuyAskResponse.getBuyAskList()
                .compose(mStrategyView.getLifecycleTransformer())
                .subscribe(data -> {
                    // The payload is cast to a raw ArrayList before it is handed to the view.
                    mStrategyView.openBuyAsk((ArrayList) data.data, chatRoomId);
                }, throwable -> {
                    mStrategyView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

}
