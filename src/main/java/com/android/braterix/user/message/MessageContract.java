/*
 * Declares the presenter and view pair for the message screen. The presenter loads a paged notice
 * list, toggles attention on a target, and fetches strategy or treasure records. The view receives
 * pages of data, paging completion, attention results, requests to open a strategy or treasure,
 * and loading or toast messages.
 */
package com.android.braterix.user.message;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.notice.NoticeFrom;

public interface MessageContract {

    interface Presenter extends BasePresenter {

        void getList(final String type, long userId, int page, final int pageSize, String token);

        void attention(final boolean isAttention, long targetId, int position, String token);

        void getStrategy(final long strategyId, String token);

        void getTreasure(final long treasureId, String mUserId);
    }

    interface View extends BaseView<Presenter> {

        void setData(NoticeFrom data, int page);

        void finishLoadMore(boolean isFinish);

        void finishRefresh(boolean isFinish, int count);

        void attentionSuccessful(boolean isAttention, int position);

        void openStrategy(long strategyId);

        void openTreasure(long treasureId);

        /**
         * Unlike openTreasure, which gets only an id, this receives the whole Treasure record.
         */
        void openPayTreasure(Treasure data);

        void loadingView(boolean isLoading);

        void showDialogToast(String message);

        void showToast(String message);
    }
}
