package com.android.braterix.training.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Guest;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Gift;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the live detail view with its presenter. The two sides talk only through the methods
 * declared here.
 */
public interface LiveDetailContract {

    interface View extends BaseView<Presenter> {

        String getUserToken();

        void setLiveInfo(LiveDetail detail);

        void setWebSocket();

        void setLoadingView(boolean show);

        void loadingView(boolean show);

        /**
         * Three addMessagesItem overloads: one with type and page, one with a plain list, and one
         * that inserts at a position.
         */
        void addMessagesItem(List list, int type, int currentPage);

        void addMessagesItem(List list);

        void addMessagesItem(int position, List list);

        void refreshMessagesItem(List list);

        void addNewMessagesItem(List list, int type, int currentPage);

        int getUnreadSnId();

        long getLiveId();

        void afreshGetMessages();

        void setUserInfoToOpenGift(UserInfo userInfo, Gift gift);

        void hideOperationView();

        void loadGift(ArrayList<Gift> giftHeaderList);

        void showToast(String msg);

        void updateSending();

        void setTeams(ArrayList<Guest> teams, Gift gift, double coins);

        void onSendUploadImg(String imgUrl, int timestamp);

        /**
         * Takes the strategy id as a String, while openStrategy takes a long, so callers convert
         * as needed.
         */
        void openStrategyDialog(String strategyId);

        void openStrategy(long strategyId);

        void setScrollBottom(boolean isScrollBottom);

        void cleanContent();

        void setIsFirstLoadData();

        void setUnreadText(int unreadSnId);

        void finishRefresh(boolean success, int count);

        void setLoadingRefresh();

        boolean getIsSeeTeacher();
    }

    /**
     * Tokens are supplied by the caller on each call. sendMessages takes its token as a long,
     * while the other methods take a String.
     */
    interface Presenter extends BasePresenter {

        void getStrategy(long liveId, long strategyId, String titleType);

        void getMessages(long liveId, long teacherId, boolean withToken, int unreadSortNid, int userId);

        void sendMessages(int type, long timestamp, String imgUrl, String sid, long token);

        void getGiftAll();

        void getTeams(long liveId, Gift gift, double coins);

        void uploadImg(File imgFile, int timestamp, String contentType);

        void sendGift(long giftId, long liveId, String giftDesc, String priceUnit);

        void setUserInfoToOpenGift(String token, Gift gift);

        void deleteMsg(long msgSnId, String token);

        void forbidden(long teacherId, String sid);

        void earnCoin(String token);

        /**
         * isClean and unreadSnid are forwarded from the caller; their effect on the view is
         * decided by the implementation.
         */
        void getNewestMessage(long liveId, long teacherId, boolean isClean, int unreadSnid);
    }
}
