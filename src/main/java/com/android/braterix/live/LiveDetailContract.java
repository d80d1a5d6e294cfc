/*
 * Declares the interfaces that a live-room message screen and its presenter implement. Presenter
 * methods carry live, message and user ids, mostly with a user token, for message paging,
 * moderation, red packets, gifts and image upload. View methods accept the resulting message
 * lists, flags and models. The view also exposes the live id, token and scroll state for the
 * presenter to read back.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Guest;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.messages.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface LiveDetailContract {
    interface View extends BaseView<Presenter> {

        void setIsFirstLoadData();

        void setScrollBottom(boolean isCan);

        void setUnreadText(int size);

        int getUnreadSnId();

        boolean getIsSeeTeacher();

        /**
         * Overloaded: this form takes the Teacher to show, and the one below takes nothing.
         */
        void setDutyTeacher(Teacher teacher);

        void setDutyTeacher();

        void loadingView(boolean isLoading);

        void finishRefresh(boolean success, int count);

        void setLiveInfo(LiveDetail data);

        /**
         * The positional overload takes the index first; the other overload takes only the list.
         */
        void addMessagesItem(int position, List<Messages<Object>> data);

        void addMessagesItem(List<Messages<Object>> data);

        /**
         * realSize is passed apart from data, so it need not equal data.size().
         */
        void addNewMessagesItem(List<Messages<Object>> data, int realSize, int position);

        void refreshMessagesItem(List<Messages<Object>> data);


        void sendAdSucceed(boolean success);

        void hideOperationView();


        void afreshGetMessages(int position);

        void updateSending();

        void cleanContent();

        void showToast(String msg);

        void recommendSucceed(long id);

        void addShield(long uid);


        void openStrategy(long id);

        void openStrategyDialog(String data);

        void shareSucceed();

        void setWebSocket();

        /**
         * Together with getUserToken, this lets a presenter read the live id and token from the
         * view instead of receiving them as arguments.
         */
        long getLiveId();

        String getUserToken();

        void stopRedPacket(String message);

        /**
         * isStatus and status are separate parameters, a boolean and an int. Both sit between msg
         * and message, so keep their order when calling.
         */
        void redPacketResponse(Messages<Object> msg, boolean isStatus, String message, int status, double amount);

        void openWelfare(final long id, boolean isLock);

        void openPacketView(Messages<Object> msg, String token);

        void loadGift(ArrayList<Gift> gifts);

        void setTeams(ArrayList<Guest> guests, Gift gift, double coin);

        void setUserInfoToOpenGift(UserInfo userInfo, Gift gift);

        void isBuy(boolean isDestroy, long price);

        void onSendUploadImg(String imgUrl, int type);
    }

    interface Presenter extends BasePresenter {

        /**
         * firstMessageId is a long while page is an int. The token is the last argument, as in most
         * requests here.
         */
        void getMessages(long liveId, long firstMessageId, boolean isSeeTeacher, int page, int pageSize, String token);

        void getNewestMessage(long liveId, long lastMessageId, boolean isSeeTeacher, int position, String token);

        void getStrategy(long liveId, long id, String token);

        void recommendMsg(long id, String token);

        void deleteMsg(long id, String token);


        void setEssence(long liveId, long messageId, String token);

        /**
         * The ad content comes second and the user token last, as in the token-last methods.
         */
        void sendMsgAd(long liveId, String content, String token);


        void userShield(long userId, long skipUserId, String token);

        void forbidden(long uid, String token);

        void setDuty(long id, String token);

        void getDuty(long id, String token);


        /**
         * The token comes before messageId, not last. Swapping these String and long arguments
         * would not compile, but reordering the two longs liveId and messageId would.
         */
        void sendMessages(final int type, long liveId, String content, String token, long messageId);

        /**
         * earnCoin and setUserInfoToOpenGift take the token first, unlike the token-last methods
         * around them.
         */
        void earnCoin(String userToken, long liveId);

        void loadData(long liveId, boolean isSeeTeacher, String token);


        void openRedPacket(Messages<Object> msg, String token);

        void authRedPacket(Messages<Object> msg, String token);

        void welfareAuthority(long id, String token);

        void getGiftAll();

        /**
         * teacherId is a String, while every other id in this interface is a long.
         */
        void sendGift(long liveId, long giftId, String teacherId, String token);

        void hasBuy(long liveId, String token);

        void getTeams(long id, Gift gift, double price);

        void setUserInfoToOpenGift(String userToken, Gift gift);

        /**
         * upload_type is a plain int with no constant shown; the view's onSendUploadImg also takes
         * an int type alongside the image URL.
         */
        void uploadImg(File file, int upload_type, String token);
    }
}
