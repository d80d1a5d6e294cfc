/*
 * Declares the paired presenter and view roles for a detail screen with comments, praise,
 * collection, rewards and comment bans. The presenter starts each operation from ids and a token.
 * The view receives page numbers, loaded data, success callbacks and toast messages back, so most
 * presenter methods have a matching view result.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.live.WelfareDetail;
import com.braterix.library.model.wallet.WalletFrom;

public interface XExcellentDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * The presenter treats a page value of 1 as a refresh and any other value as a load-more
         * that appends.
         */
        void getData(long strategyId, int page, int pageSize, String token);

        void onCollection(boolean isAdd, long strategyId, String token);

        void onPraise(boolean isAdd, long strategyId, String token);

        /**
         * position is passed back unchanged to commentSuccess so the view knows where to place the
         * new comment.
         */
        void addComment(String content, long strategyId, String token, long toCommentId, int position);

        /**
         * toUserId is a whole number. The presenter sends it as a decimal string.
         */
        void sendReward(long liveId, String token, long reward, long toUserId);

        /**
         * position and index are echoed to deleteSucceed untouched; only commentId is sent.
         */
        void deleteComment(int position, int index, long commentId, String token);

        void getWalletData(String token);

        void bannedComment(long toUserId, String token);
    }

    interface View extends BaseView<Presenter> {
        void setWalletData(WalletFrom walletFrom);

        void setPage(int page);

        void loadingView(boolean isShow);

        /**
         * count is the number of comments on the first page, or 0 when none arrived or the load
         * failed.
         */
        void finishRefresh(boolean success, int count);

        void finishLoadMore(boolean success);

        void loadStrategyView(WelfareDetail data);

        void refreshView();

        void addItemData(WelfareDetail data);

        void showLoadFailing(boolean show);

        void collectionSuccess(boolean isAdd);

        void praiseSuccess(boolean isAdd);

        void commentSuccess(Comments data, int position);

        void rewardComplete();

        void showToast(String message);

        void deleteSucceed(int position, int index);

        void setPraise(ModelFrom<Praise> data);
    }

}
