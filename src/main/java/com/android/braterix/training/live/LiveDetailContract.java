/*
 * Defines the View and Presenter halves of the live detail screen as two nested interfaces.
 * Presenter methods take ids and, where needed, a user token, and start work such as getMessages,
 * sendMessages, sendGift and uploadImg. View methods accept the results, such as message lists,
 * gift lists, team lists and unread counts, and control the loading and refresh states.
 */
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

public interface LiveDetailContract {

    interface View extends BaseView<Presenter> {

        String getUserToken();

        void setLiveInfo(LiveDetail detail);

        void setWebSocket();

        void setLoadingView(boolean show);

        void loadingView(boolean show);

        /**
         * Three overloads add message lists: one with a type and current page, one with the list
         * alone, and one at a given position.
         */
        void addMessagesItem(List list, int type, int currentPage);

        void addMessagesItem(List list);

        void addMessagesItem(int position, List list);

        void refreshMessagesItem(List list);

        void addNewMessagesItem(List list, int count, int position);

        int getUnreadSnId();

        long getLiveId();

        void afreshGetMessages();

        void setUserInfoToOpenGift(UserInfo userInfo, Gift gift);

        void hideOperationView();

        void loadGift(ArrayList<Gift> giftHeaderList);

        void showToast(String msg);

        void updateSending();

        void setTeams(ArrayList<Guest> teams, Gift gift, double coins);

        void onSendUploadImg(String imgUrl, int uploadType);

        /**
         * Takes the strategy content to show, while openStrategy takes the strategy id.
         */
        void openStrategyDialog(String content);

        void openStrategy(long strategyId);

        void setScrollBottom(boolean isScrollBottom);

        void cleanContent();

        void setIsFirstLoadData();

        void setUnreadText(int count);

        void finishRefresh(boolean success, int count);

        void setLoadingRefresh();

        boolean getIsSeeTeacher();
    }

    /**
     * Where a method takes a token, the caller supplies it as a String.
     */
    interface Presenter extends BasePresenter {

        void getStrategy(long liveId, long strategyId, String userToken);

        void getMessages(long liveId, long sn, boolean isMsgType, int direction, int limit);

        void sendMessages(int type, long liveId, String content, String userToken, long atUserSn);

        void getGiftAll();

        /**
         * Takes the same Gift and coins pair that View.setTeams receives alongside the team list.
         */
        void getTeams(long liveId, Gift gift, double coins);

        void uploadImg(File file, int uploadType, String userToken);

        void sendGift(long liveId, long giftId, String teacherId, String userToken);

        /**
         * Unlike the view's method of the same name, this one takes a token instead of a UserInfo.
         */
        void setUserInfoToOpenGift(String token, Gift gift);

        void deleteMsg(long msgSnId, String token);

        void forbidden(long userId, String userToken);

        void earnCoin(String token);

        /**
         * isMsgType and index are forwarded from the caller; their effect on the view is
         * decided by the implementation.
         */
        void getNewestMessage(long liveId, long messageSn, boolean isMsgType, int index);
    }
}
