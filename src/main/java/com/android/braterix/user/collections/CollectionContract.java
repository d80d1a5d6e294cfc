/*
 * Pairs the collections view with its presenter. The presenter calls the View methods to deliver
 * lists, state changes and errors, and the view calls the Presenter methods to start requests.
 * List methods take a page and size, and the matching View callbacks receive that page back with
 * the data. The toggle methods take a position and a new state, which come back through the
 * matching success callbacks.
 */
package com.android.braterix.user.collections;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.wallet.WalletFrom;

public interface CollectionContract {

    interface View extends BaseView<Presenter> {

        void setData(CollectionModel model, int page);
        void setStrategyData(ModelFrom<Strategy<StrategyData>> from, int page);
        void setWelfareData(WelfareFrom from, int page);
        /**
         * The position and flag are the same values that were passed to praise.
         */
        void praiseSucceed(int position, boolean isPraise);
        void collectionSucceed(int position, boolean isCollect);
        void attentionSuccessful(boolean isAttend, int position);
        void showToast(String text);
        void finishRefresh(boolean success, int dataCount);
        void finishLoadMore(boolean success);
        void rewardComplete();
        void openRewar(WalletFrom walletFrom, long userId, long id, String username, String userImage);
    }

    interface Presenter extends BasePresenter {

        /**
         * The last parameter is forwarded unchanged to the request as the credential.
         */
        void getData(int page, int size, String key);
        void getStrategyData(int page, int size, String key);
        void getWelfareData(int page, int size, String key);
        /**
         * Fetches the wallet first, then hands it to openRewar along with the recipient fields.
         */
        void getWalletOpenRewar(long userId, long id, String username, String userImage, String key);
        /**
         * In CollectionPresenter, type 0 selects topic content and any other value selects
         * strategy content.
         */
        void praise(int type, int position, boolean isPraise, long id, String token);
        void collection(int type, int position, boolean isCollect, long id, String token);
        /**
         * The type is passed through to the attention service unchanged.
         */
        void attention(int position, boolean isAttend, long userId, int type, String token);
        /**
         * goldCoin is the amount sent with the reward request.
         */
        void sendReward(long id, String token, long userId, long goldCoin);
    }
}
