/*
 * Drives a live room screen. Each public method issues one request through a response object,
 * binds it to the view's lifecycle transformer, and on success or failure calls back into the view
 * to update the message list, the loading and refresh state, or a toast. The view is the only
 * shared collaborator: it supplies the user token, live id and lifecycle, and it receives every
 * result. Message loading has two paths. getMessages pages through history by sequence number,
 * while getNewestMessage polls forward from a known sn and keeps only one poll in flight through
 * the isLoadNewMessage flag. Gift methods pass the caller's Gift and coin values through to the
 * view unchanged.
 */
package com.android.braterix.training.live;

import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.Guest;
import com.braterix.library.model.MessagesFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.MessagesResponse;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播间Presenter
 *
 */

public class LiveDetailPresenter implements LiveDetailContract.Presenter {

    /**
     * Receives every result, and every request is bound to its lifecycle through
     * getLifecycleTransformer.
     */
    private final LiveDetailContract.View mLiveDetailView;

    /**
     * Live-room requests: opinions, interactions, moderation, gifts, teachers and strategies;
     * created in the constructor and kept for the presenter's lifetime.
     */
    private final LiveResponse mLiveResponse;

    /**
     * Message history paging and newest-message polling.
     */
    private final MessagesResponse mMessagesResponse;

    /**
     * Image upload used by uploadImg.
     */
    private final UploadResponse mUploadResponse;

    /**
     * User requests: coin earning and user info.
     */
    private final UserResponse mUserResponse;

    /**
     * True while a getNewestMessage request is pending; both its success and error handlers reset
     * it, so repeated polls are dropped rather than stacked.
     */
    private boolean isLoadNewMessage = false;
    /**
     * Fails fast with NullPointerException when the view is null. The view is handed this
     * presenter before the request objects below exist, so setPresenter must not start any
     * request.
     */
    public LiveDetailPresenter(LiveDetailContract.View liveDetailView) {

        this.mLiveDetailView = Preconditions.checkNotNull(liveDetailView, "liveDetailView 为 null");
        this.mLiveDetailView.setPresenter(this);

        mLiveResponse = new LiveResponse();
        mMessagesResponse = new MessagesResponse();
        this.mUploadResponse = new UploadResponse();
        this.mUserResponse = new UserResponse();

    }

    /**
     * Nothing runs on start; loading begins only when the view calls the request methods.
     */
    @Override
    public void start() {

    }

    /**
     * Builds today's date as a yyyy-MM-dd string, which drops the time of day, and converts it
     * with DateTimeUtils.dateTimeStamp; the result is sent as the first argument of both
     * getMessage overloads.
     */
    public String getTime(){
        Date dat = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(dat);
        return DateTimeUtils.dateTimeStamp(time,"yyyy-MM-dd");
    }

    @Override
    public void getMessages(long itemId, long sn, boolean isMsgType, int direction, int limit) {
        // isMsgType selects message type 10, otherwise 0, for the request.
        int msgType = isMsgType ? 10 : 0;
        boolean isScrollBottom = false;
        Observable<BaseResponse<MessagesFrom>> observable;
        String userToken = mLiveDetailView.getUserToken();
        // A non-positive sn means there is no cursor: the latest page is requested without an sn
        // and the list scrolls to the bottom. A positive sn requests the page relative to that
        // message, and that page is prepended as older history.
        if (sn <= 0) {
            observable = mMessagesResponse.getMessage(getTime(),itemId, msgType, direction, limit, userToken);
            isScrollBottom = true;
        } else {
            observable = mMessagesResponse.getMessage(getTime(),itemId,sn, msgType, direction, limit, userToken);
        }
        // Copied into an effectively final local so the anonymous consumers can capture it.
        boolean finalIsScrollBottom = isScrollBottom;
        observable.compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MessagesFrom>>() {
                    @Override
                    public void accept(BaseResponse<MessagesFrom> messagesFromBaseResponse) throws Exception {
                        mLiveDetailView.setScrollBottom(finalIsScrollBottom);

                        // For an older page, items are inserted at index 0 so earlier messages sit
                        // above the current ones, and the pull-to-refresh is closed with the count
                        // received; a null list counts as 0. For example, 10 messages gives
                        // finishRefresh(true, 10).
                        if (!finalIsScrollBottom) {
                            mLiveDetailView.addMessagesItem(0, messagesFromBaseResponse.data.messages);
                            int msgNum = messagesFromBaseResponse.data.messages != null ? messagesFromBaseResponse.data.messages.size() : 0;
                            mLiveDetailView.finishRefresh(true, msgNum);
                        } else {
                            // The initial page is appended; the view was already told above to
                            // scroll to the bottom.
                            mLiveDetailView.addMessagesItem(messagesFromBaseResponse.data.messages);
                        }
                        // 首次加载数据
                        mLiveDetailView.setIsFirstLoadData();
                        mLiveDetailView.loadingView(false);
                        mLiveDetailView.setLoadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a history refresh needs closing; the view then gets
                        // setLoadingRefresh and setLoadingView(true), and loadingView(false) hides
                        // the spinner.
                        if (!finalIsScrollBottom) {
                            mLiveDetailView.finishRefresh(false, 0);
                        }
                        mLiveDetailView.setLoadingRefresh();
                        mLiveDetailView.setLoadingView(true);
                        mLiveDetailView.loadingView(false);
                    }
                });
    }

    private void getUnreadCount(long itemId, long sn) {
    }

    @Override
    public void sendMessages(int type, long liveId, String content, String userToken, long atUserSn) {
        // A missing live id is rejected with a toast before any request is made.
        if (liveId <= 0) {
            mLiveDetailView.showToast("信息有误请重新进入");
            return;
        }
        Observable<BaseResponse<Object>> observable = null;
        // 1 观点，2 互动
        switch (type) {
            case 1:
                observable = mLiveResponse.sendOpinion(liveId, content,userToken);
                break;
            case 2:
                // A positive atUserSn selects the overload that mentions that user; zero or less
                // sends a plain interaction.
                if (atUserSn > 0){
                    observable = mLiveResponse.sendInteraction(liveId, content, atUserSn, userToken);
                }else{
                    observable = mLiveResponse.sendInteraction(liveId, content, userToken);
                }
                break;
        }
        // Any type other than 1 or 2 leaves no request, so the call returns without notifying the
        // view.
        if (observable == null) {
            return;
        }
        observable.compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // Both handlers call updateSending, so the view leaves its sending state
                        // whether the post succeeded or failed; only success clears the input.
                        mLiveDetailView.updateSending();
                        mLiveDetailView.cleanContent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.updateSending();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getNewestMessage(long itemId, long messageSn, boolean isMsgType, int index) {
        // Drops this call while a previous poll is still pending.
        if(isLoadNewMessage){
            return;
        }
        isLoadNewMessage = true;
        int msgType = isMsgType ? 10 : 0;
        String userToken = mLiveDetailView.getUserToken();
        // Requests up to 100 messages after messageSn; the same 100 is passed to the view along
        // with the caller's index.
        mMessagesResponse.getNewestMessage(itemId, messageSn, msgType, 100, userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(messagesFromBaseResponse -> {
                    List<Messages<Object>> list = messagesFromBaseResponse.data.messages;
                    // A null list becomes an empty one, so the view always receives a list.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The flag is cleared before the view is updated, so the view can start the
                    // next poll from within addNewMessagesItem.
                    isLoadNewMessage = false;
                    mLiveDetailView.addNewMessagesItem(list, 100, index);
                }, throwable -> {
                    // On failure the flag is cleared and the view is asked to reload its messages
                    // through afreshGetMessages.
                    isLoadNewMessage = false;
                    mLiveDetailView.afreshGetMessages();
                });
    }

    @Override
    public void uploadImg(File file, final int uploadType, String userToken) {
        mUploadResponse.uploadImg(file, uploadType, userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) throws Exception {
                        // The response data's string form is passed on as the uploaded image
                        // reference, with the caller's uploadType unchanged.
                        mLiveDetailView.onSendUploadImg(baseResponse.data.toString(), uploadType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void forbidden(long userId,  String userToken) {
        // The live id comes from the view, not from the caller.
        long liveId = mLiveDetailView.getLiveId();
        mLiveResponse.forbidden(liveId, userId, userToken).compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Both outcomes close the operation view; success shows the server's text,
                        // failure shows the text from HttpExceptionUtils.
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(stringBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void deleteMsg(long sn, String userToken) {
        // Deletes the message with this sn and is handled like forbidden: the operation view is
        // closed and then the server text or the error is shown.
        mLiveResponse.deleteMsg(sn, userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(stringBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getGiftAll() {
        // Errors are swallowed here, as in earnCoin; the user
        // sees nothing.
        mLiveResponse.getGiftAll().compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Gift>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Gift>> arrayListBaseResponse) throws Exception {
                        mLiveDetailView.loadGift(arrayListBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void earnCoin(String userToken) {
        // Sends the fixed arguments 2 and 1002L with the token; the server's text is shown on
        // success, and a failure gives no feedback.
        mUserResponse.earnCoin(2, 1002L, userToken ).compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mLiveDetailView.showToast(stringBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void getTeams(long itemId, Gift model, double totalCoin) {
        // model and totalCoin are not sent; the consumer holds them and passes them to setTeams
        // together with the fetched guests.
        mLiveResponse.getTeamTeachers(itemId)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Guest>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Guest>> arrayListBaseResponse) throws Exception {
                        mLiveDetailView.setTeams(arrayListBaseResponse.data,model,totalCoin);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void setUserInfoToOpenGift(String token, Gift model) {
        mUserResponse.getUserInfo(token).compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> userInfoBaseResponse) throws Exception {
                        // The user fetched for this token is handed to the view together with the
                        // unchanged gift.
                        mLiveDetailView.setUserInfoToOpenGift(userInfoBaseResponse.data, model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void sendGift(long itemId, long giftId, String teacherId, String userToken ) {
        // Passes an empty string and 1 as fixed arguments between the gift id and the teacher id;
        // success shows a fixed toast rather than the response data.
        mLiveResponse.sendGift(itemId, giftId, "",1, teacherId, userToken )
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mLiveDetailView.showToast("礼物赠送成功!");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getStrategy(long itemId, long strategyId, String userToken) {
        mLiveResponse.getStrategy(itemId, strategyId, userToken)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Strategy<Object>>>() {
                    @Override
                    public void accept(BaseResponse<Strategy<Object>> strategyBaseResponse) throws Exception {
                        // The response body is not read; success alone makes the view open the
                        // strategy by the requested id.
                        mLiveDetailView.openStrategy(strategyId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
