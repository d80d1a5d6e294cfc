/*
 * Declares the two sides of the strategy screen's contract: Presenter methods carry a user action
 * or a query together with its ids, and View methods receive the results and switch loading,
 * refresh, pay and dialog states. Several View callbacks mirror a request's arguments. For
 * example, praiseSuccess takes the same position and flag as onPraise, and openBuyAsk carries a
 * long giveId like the one verifyBuyAsk sends.
 */
package com.android.braterix.strategy;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.wallet.WalletFrom;

import java.util.ArrayList;

public interface StrategyContract {

    /**
     * Every method here takes a token string except getBuyAsk, which is keyed by strategyId alone.
     */
    interface Presenter extends BasePresenter {
        /**
         * 点赞
         */
        void onPraise(int position, boolean isPraise, long strategyId, String token);

        /**
         * Takes the same position and flag shape as onPraise, matching the arguments of
         * View.collectionSuccess.
         */
        void onCollection(int position, boolean isCollection, long strategyId, String token);

        /**
         * position is the same kind of list index that View.commentSuccess receives together with
         * the resulting Comments.
         */
        void addComment(String commentText, int position, long strategyId, String token, long replyUserId);

        void getAll(String liveId, int type, long teacherId, int page, int pageSize, String token);

        /**
         * Unlike getAll, takes minSn in place of page.
         */
        void getNewAll(String liveId, int type, long teacherId, long minSn, int pageSize, String token);

        void getBuyAsk(long strategyId);

        void verifyBuyAsk(String code, long strategyId, long giveId, long userId, String token);

        void getWalletOpenRewar(long strategyId, long targetId, String nickname, String headImg, String token);

        /**
         * Unlike getWalletOpenRewar, this addresses the reward by roomId and toUserId and carries
         * the amount as a long price.
         */
        void sendReward(long roomId, String token, long price, long toUserId);

        /**
         * couponCode is passed as a long, not as a string like the code in verifyBuyAsk.
         */
        void pay(long targetId, long couponCode, long type, String token);

        /**
         * getProductPrice, getProductInfo, getAuthority and getWallet share one shape: a long type
         * followed by a token.
         */
        void getProductPrice(long type, String token);

        void getProductInfo(long type, String token);

        void getAuthority(long type, String token);

        void getWallet(long type, String token);

    }

    interface View extends BaseView<Presenter> {
        void showToast(String content);

        void praiseSuccess(int position, boolean isPraise);

        void collectionSuccess(int position, boolean isCollection);

        void addItemData(ModelFrom<Strategy<StrategyData>> modelFrom);

        void addNewItemData(ModelFrom<Strategy<StrategyData>> modelFrom);

        /**
         * Refresh completion reports a count alongside the success flag, while finishLoadMore
         * reports only the flag.
         */
        void finishRefresh(boolean isSuccess, int count);

        void finishLoadMore(boolean isSuccess);

        void loadingView(boolean isShow);

        void commentSuccess(Comments comments, int position);

        /**
         * Receives the same strategyId, targetId, nickname and headImg values that
         * getWalletOpenRewar takes, along with the wallet data.
         */
        void openRewar(WalletFrom changData, long strategyId, long targetId, String nickname, String headImg);

        void rewardComplete();

        void setPage(int page);

        /**
         * openBuyAsk carries a long giveId of the same type that verifyBuyAsk takes, and
         * closeBuyAsk takes no arguments.
         */
        void openBuyAsk(ArrayList<BuyAsk> list, long giveId);
        void closeBuyAsk();

        void paySucceed();

        void setAuthority(boolean isPay);

        void setProductPriceData(ArrayList<Product> arrayList);

        void openPayView(StrategyCoupon dataProduct);

        void refreshView();

        void showAdvertising(boolean isSuccess);

        void setStatusBarViewHeight();

        void setProductInfo(ProductInfo productInfo);
    }
}
