/*
 * Presenter for a live broadcast detail screen that turns view requests into RxJava calls on
 * several response objects and sends each result or error text back to the view. Every request is
 * composed with the view's lifecycle transformer, and the returned subscription is not kept. start
 * reads the live id and token from the view and calls loadData, whose completion triggers the
 * first getMessages page. Later pages and polling go through getMessages and getNewestMessage; the
 * loadNewData flag is the only mutable state. The constructor registers this presenter with the
 * view before the response objects exist.
 */
package com.android.braterix.live;

import android.annotation.SuppressLint;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.Guest;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.MessagesFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgPacket;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.MessagesResponse;
import com.braterix.library.response.RedPacketResponse;
import com.braterix.library.response.ReferenceResponse;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.UserShieldingResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no screen state of its own apart from the polling flag; every UI change is made through
 * mLiveDetailView, so all screen state lives in the view.
 */
public class LiveDetailPresenter implements LiveDetailContract.Presenter {
    /**
     * Receiver of every callback, and the source of the live id, token, "only teacher" flag and
     * lifecycle transformer used to scope each request.
     */
    private final LiveDetailContract.View mLiveDetailView;
    private final LiveResponse mLiveResponse;
    private final MessagesResponse mMessagesResponse;
    private final UploadResponse mUploadResponse;
    private final UserResponse mUserResponse;
    private final ReferenceResponse mReferenceResponse;
    private final UserShieldingResponse mUserShieldingResponse;
    private final RedPacketResponse mRedPacketResponse;

    /**
     * Guard for getNewestMessage: set before a newest-message request is issued and cleared in
     * both its success and error callbacks, so overlapping calls return at once instead of sending
     * a second request.
     */
    private boolean loadNewData = false;//正在加载

    public LiveDetailPresenter(LiveDetailContract.View view) {
        // Fails fast with a NullPointerException carrying this message when the view is null, so
        // no request can later hit a null view.
        this.mLiveDetailView = Preconditions.checkNotNull(view, "liveDetailView 为 null");
        // Hands the presenter to the view while the response fields below are still unassigned, so
        // the view must not start a request from inside setPresenter.
        mLiveDetailView.setPresenter(this);

        mLiveResponse = new LiveResponse();
        mMessagesResponse = new MessagesResponse();
        mUploadResponse = new UploadResponse();
        mUserResponse = new UserResponse();
        mReferenceResponse = new ReferenceResponse();
        mUserShieldingResponse = new UserShieldingResponse();
        mRedPacketResponse = new RedPacketResponse();
    }

    @Override
    public void start() {
        // Turns on the loading indicator; it is turned off by the loadData error path or by either
        // callback of the first getMessages call.
        mLiveDetailView.loadingView(true);
        long liveId = mLiveDetailView.getLiveId();
        String userToken = mLiveDetailView.getUserToken();

        // A missing token is replaced by an empty string, so later requests are never given a null
        // token.
        loadData(liveId, mLiveDetailView.getIsSeeTeacher(), userToken == null ? "" : userToken);
    }

    /**
     * 加载数据
     *
     * @param liveId         直播ID
     * @param isSeeTeacher   只看老师
     * @param token          token
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadData(final long liveId, final boolean isSeeTeacher, final String token) {
        // Requests the live detail; onNext passes the data to the view, and onError reports the
        // error and hides loading. The chain stops there on error, so the message history is
        // fetched only after the detail request completes normally.
        mLiveResponse.getLiveDetail(liveId, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<LiveDetail>>() {
                    @Override
                    public void accept(BaseResponse<LiveDetail> response) throws Exception {
                        mLiveDetailView.setLiveInfo(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                        mLiveDetailView.loadingView(false);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs in the completion action, after setLiveInfo. It asks for page 1 of
                        // 10 with firstMessageId 0, which makes getMessages take its first-load
                        // branch and scroll to the bottom.
                        getMessages(liveId, 0, isSeeTeacher, 1, 10, token);
                    }
                });
    }

    /**
     * 获取讨论组历史消息
     *
     * @param liveId         直播ID
     * @param firstMessageId 第一条数据ID
     * @param isSeeTeacher   只看老师
     * @param page           当前页数
     * @param pageSize       每页大小
     * @param token          token
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMessages(long liveId, long firstMessageId, boolean isSeeTeacher, int page, int pageSize, String token) {
        // True only for the first-load branch; it decides both scrolling and whether messages are
        // appended or put at the top.
        boolean isScrollBottomFlag = false;
        // Maps the "only teacher" switch to the request filter value: true sends 10, false sends
        // 0.
        int seeType = isSeeTeacher ? 10 : 0;
        Observable<BaseResponse<MessagesFrom>> observable;
        // An id of zero or less means there is no anchor message, so the overload without
        // firstMessageId is used. For example, firstMessageId 0 gives the newest page appended
        // with scrolling, while firstMessageId 523 gives the page before that message with no
        // scrolling.
        if (firstMessageId <= 0) {
            observable = mMessagesResponse.getMessage(liveId, seeType,
                    page, pageSize, token);
            isScrollBottomFlag = true;
        } else {
            observable = mMessagesResponse.getMessage(liveId, firstMessageId, seeType,
                    page, pageSize, token);
        }
        // Final copy so the anonymous consumer below can capture the flag chosen by the branch.
        final boolean finalIsScrollBottom = isScrollBottomFlag;
        observable.compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MessagesFrom>>() {
                    @Override
                    public void accept(BaseResponse<MessagesFrom> response) throws Exception {
                        mLiveDetailView.setScrollBottom(finalIsScrollBottom);
                        // Number of messages received, 0 when the list is null; finishRefresh gets
                        // this count so the view can judge whether more history exists.
                        int i = 0;
                        if (response.data.messages != null) {
                            i = response.data.messages.size();
                        }
                        // Older history pages are inserted at index 0, above what is shown; a
                        // first load is added with the plain overload.
                        if (!finalIsScrollBottom) {
                            mLiveDetailView.addMessagesItem(0, response.data.messages);
                        } else {
                            mLiveDetailView.addMessagesItem(response.data.messages);
                        }

                        mLiveDetailView.finishRefresh(true, i);
                        // Marked after every successful page, so the view's first-load state is
                        // also set by later pages.
                        mLiveDetailView.setIsFirstLoadData();
                        mLiveDetailView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed page ends the refresh with a count of 0 and hides loading, but
                        // shows no toast.
                        mLiveDetailView.finishRefresh(false, 0);
                        mLiveDetailView.loadingView(false);
                    }
                });
    }

    /**
     * 动态获取讨论组消息
     */
    @SuppressLint("CheckResult")
    @Override
    public void getNewestMessage(final long liveId, long lastMessageId, boolean isSeeTeacher,
                                 final int position, final String token) {
        // Same filter mapping as in getMessages: 10 for teacher-only, 0 otherwise.
        int seeType = isSeeTeacher ? 10 : 0;
        // Drops the call when a previous newest-message request has not yet returned.
        if (loadNewData) {
            return;
        } else {
            loadNewData = true;
        }
        // Fetches up to 100 messages newer than lastMessageId; the same 100 is passed to
        // addNewMessagesItem so the view can compare it with the size it received.
        mMessagesResponse.getNewestMessage(liveId, lastMessageId, seeType, 100, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<MessagesFrom>>() {
                    @Override
                    public void accept(BaseResponse<MessagesFrom> response) throws Exception {
                        // The flag is cleared before the view is touched, so an exception thrown
                        // by the view still leaves polling able to run again.
                        loadNewData = false;
                        // With no data the view still receives an empty list, so its update cycle
                        // for this position completes.
                        if (response.data == null) {
                            mLiveDetailView.addNewMessagesItem(new ArrayList<Messages<Object>>(), 100, position);
                            return;
                        }
                        List<Messages<Object>> list = null;
                        // A null message list is also turned into an empty list, so
                        // addNewMessagesItem never receives null.
                        if (response.data.messages == null) {
                            list = new ArrayList<>();
                        } else {
                            list = response.data.messages;
                        }
                        mLiveDetailView.addNewMessagesItem(list, 100, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the flag is released and the retry is left to the view
                        // through afreshGetMessages, together with the caller's position.
                        loadNewData = false;
                        mLiveDetailView.afreshGetMessages(position);
                    }
                });
    }

    /**
     * 发送讨论组消息
     *
     * @param type      类型1：观点、2：交流
     * @param liveId    直播id
     * @param content   内容
     * @param token     token
     * @param messageId 若回复交流则提供交流id
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendMessages(int type, long liveId, String content, String token, long messageId) {
        // Rejects a missing or invalid live id before any request is built.
        if (liveId <= 0) {
            mLiveDetailView.showToast("信息有误请重新进入");
            return;
        }

        Observable<BaseResponse<Object>> observable = null;
        // Type 1 sends an opinion. Type 2 sends an interaction, as a reply when messageId is
        // positive and as a new interaction otherwise; for example messageId 0 uses the
        // three-argument overload.
        switch (type) {
            case 1:
                observable = mLiveResponse.sendOpinion(liveId, content, token);
                break;
            case 2:
                if (messageId > 0) {
                    observable = mLiveResponse.sendInteraction(liveId, content, messageId, token);
                } else {
                    observable = mLiveResponse.sendInteraction(liveId, content, token);
                }
                break;
        }

        // Any other type leaves no request, and the method returns without telling the view.
        if (observable == null) {
            return;
        }

        observable.compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // updateSending is called on both success and failure so the sending state
                        // always ends. Only success clears the input, so the text is kept after an
                        // error for another attempt.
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

    /**
     * 直播图片上传
     *
     * @param file      图片
     * @param watermark 水印标记
     * @param token     token
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadImg(File file, final int watermark, String token) {
        // Uploads the image with its watermark flag; the watermark value is also captured so the
        // view gets it back with the result.
        mUploadResponse.uploadImg(file, watermark, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // The response data is turned into a string with toString and passed on as
                        // the uploaded image reference.
                        mLiveDetailView.onSendUploadImg(response.data.toString(), watermark);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Server-side ApiException messages are shown as they are; other errors
                        // are turned into text by HttpExceptionUtils.
                        if (throwable instanceof ApiException) {
                            mLiveDetailView.showToast(throwable.getMessage());
                        } else {
                            mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    /**
     * 禁言
     *
     * @param forbiddenId 禁言用户的ID
     * @param token       token
     */
    @SuppressLint("CheckResult")
    @Override
    public void forbidden(long forbiddenId, String token) {
        // The live id comes from the view rather than from a parameter, so this call acts on the
        // live room the view is currently showing.
        long liveId = mLiveDetailView.getLiveId();

        mLiveResponse.forbidden(liveId, forbiddenId, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // The operation view is hidden on both outcomes, and the server's reply
                        // string is shown as the toast.
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 删除消息
     *
     * @param sn    消息sn
     * @param token token
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteMsg(long sn, String token) {
        // Deletes by message sn only; as with forbidden, both outcomes hide the operation view and
        // show a toast.
        mLiveResponse.deleteMsg(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取礼物列表
     */
    @SuppressLint("CheckResult")
    @Override
    public void getGiftAll() {
        // Loads the gift catalogue and gives the list straight to the view.
        mLiveResponse.getGiftAll()
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Gift>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Gift>> response) throws Exception {
                        mLiveDetailView.loadGift(response.data);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so on failure the view gets no gift list and no message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 分享获取知豆
     *
     * @param shareTokey token
     * @param shareSn    视频SN
     */
    @SuppressLint("CheckResult")
    @Override
    public void earnCoin(String shareTokey, long shareSn) {
        // Sends the fixed value 2 together with the shared sn and token. On success the server
        // text is shown and shareSucceed is called; on failure a fixed message replaces the server
        // error text.
        mUserResponse.earnCoin(2, shareSn, shareTokey)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.showToast(response.data);
                        mLiveDetailView.shareSucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast("分享失败");
                    }
                });
    }

    /**
     * 获取团队嘉宾
     *
     * @param liveId 直播ID
     * @param model  礼物
     * @param coin   金额
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTeams(long liveId, final Gift model, final double coin) {
        // Only the live id goes to the server; the gift and amount are passed through unchanged to
        // setTeams, so the view can continue the gift flow once the guest list arrives.
        mLiveResponse.getTeamTeachers(liveId)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Guest>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Guest>> response) throws Exception {
                        mLiveDetailView.setTeams(response.data,model,coin);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param token token
     * @param model model
     */
    @SuppressLint("CheckResult")
    @Override
    public void setUserInfoToOpenGift(String token, final Gift model) {
        // Fetches the current user's info and returns it together with the gift that was chosen,
        // so the view can open the gift panel with both.
        mUserResponse.getUserInfo(token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> userInfoBaseResponse) throws Exception {
                        mLiveDetailView.setUserInfoToOpenGift(userInfoBaseResponse.data, model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 发送礼物
     *
     * @param liveId         直播ID
     * @param giftId         礼物id
     * @param teacherId      老师id
     * @param token          token
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendGift(long liveId, long giftId, String teacherId, String token) {
        // Sends a fixed empty string and a fixed 1 alongside the ids. The response body is not
        // read, and success always shows the same fixed message.
        mLiveResponse.sendGift(liveId, giftId, "", 1,
                teacherId, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.showToast("礼物赠送成功!");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取策略
     *
     * @param liveId    直播ID
     * @param strategyId 策略ID
     * @param token      token
     */
    @SuppressLint("CheckResult")
    @Override
    public void getStrategy(long liveId, final long strategyId, String token) {
        // The returned strategy is not read; a successful response is only used as the signal to
        // open the strategy with the id given by the caller.
        mLiveResponse.getStrategy(liveId, strategyId, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Strategy<Object>>>() {
                    @Override
                    public void accept(BaseResponse<Strategy<Object>> response) throws Exception {
                        mLiveDetailView.openStrategy(strategyId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 是否已购买过
     *
     * @param sn    sn
     * @param token token
     */
    @SuppressLint("CheckResult")
    @Override
    public void hasBuy(final long sn, String token) {
        // Any successful response means the item was bought, so the view gets isBuy(true, sn).
        mReferenceResponse.hasBuy(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.isBuy(true, sn);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException with code 0 is read as "not bought" and goes to
                        // isBuy(false, sn). An ApiException with any other code shows its message,
                        // and non-API errors go through HttpExceptionUtils; in these last two
                        // cases isBuy is not called.
                        if (throwable instanceof ApiException) {
                            if (((ApiException) throwable).code == 0) {
                                mLiveDetailView.isBuy(false, sn);
                            } else {
                                mLiveDetailView.showToast(throwable.getMessage());
                            }
                        } else {
                            mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    /**
     * 设置精华
     *
     * @param liveId    直播ID
     * @param messageId 消息Id
     * @param token     token
     */
    @SuppressLint("CheckResult")
    @Override
    public void setEssence(final long liveId, long messageId, String token) {
        // Sends a fixed 1 with the message id; success shows a fixed confirmation and the response
        // body is not used.
        mLiveResponse.updateEssence(liveId, messageId, 1, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.showToast("观点加精成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 发送广告消息
     *
     * @param liveId  直播Id
     * @param content 内容
     * @param token   token
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendMsgAd(long liveId, String content, String token) {
        mLiveResponse.sendMsgAd(liveId, content, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.showToast("广告发送成功");
                        // The view receives true or false on each outcome, so it can reset its ad
                        // sending state either way.
                        mLiveDetailView.sendAdSucceed(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.sendAdSucceed(false);
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 福利权限
     *
     * @param sn        直播Id
     * @param token     token
     */
    @SuppressLint("CheckResult")
    @Override
    public void welfareAuthority(long sn, String token) {
        // Unlike the other methods, this one uses lambdas. The response data is cast to Integer,
        // and only the value 1 opens the welfare screen with access granted; any other value opens
        // it with access denied.
        mLiveResponse.welfareAuthority(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(response -> mLiveDetailView.openWelfare(sn, ((Integer) response.data).intValue() == 1),
                        e -> {
                            mLiveDetailView.showToast(HttpExceptionUtils.onError(e));
                        });
    }

    /**
     * 发表推荐
     *
     * @param sn    直播Id
     * @param token token
     */
    @SuppressLint("CheckResult")
    @Override
    public void recommendMsg(final long sn, String token) {
        // The sn is captured, so recommendSucceed reports the same id that was sent; the operation
        // view is hidden on both outcomes.
        mLiveResponse.recommendMsg(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.recommendSucceed(sn);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 设置值班老师
     *
     * @param sn    直播Id
     * @param token token
     */
    @SuppressLint("CheckResult")
    @Override
    public void setDuty(long sn, String token) {
        // Success updates the duty teacher marker and shows a fixed message but does not hide the
        // operation view; only the error path hides it.
        mLiveResponse.setDuty(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mLiveDetailView.setDutyTeacher();
                        mLiveDetailView.showToast("设置成功！");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取值班老师
     *
     * @param sn    直播Id
     * @param token token
     */
    @SuppressLint("CheckResult")
    @Override
    public void getDuty(long sn, String token) {
        // The returned teacher goes to the view; errors hide the operation view and show the error
        // text.
        mLiveResponse.getDuty(sn, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Teacher>>() {
                    @Override
                    public void accept(BaseResponse<Teacher> response) throws Exception {
                        mLiveDetailView.setDutyTeacher(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.hideOperationView();
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 屏蔽用户
     *
     * @param userId     用户Id
     * @param skipUserId 被屏蔽用户Id
     * @param token      token
     */
    @SuppressLint("CheckResult")
    @Override
    public void userShield(final long userId, final long skipUserId, String token) {
        // Blocking yourself is rejected locally with a toast, and no request is sent.
        if(userId == skipUserId){
            mLiveDetailView.showToast("不能屏蔽自己");
            return;
        }
        mUserShieldingResponse.add(skipUserId, token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // The user is added to the local blocked list only when the response
                        // status is 1; other statuses end silently, with no toast.
                        if (response.status == 1) {
                            mLiveDetailView.addShield(skipUserId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLiveDetailView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }

    /**
     * 红包验证
     * @param model     消息
     * @param token     token
     */
    @SuppressLint("CheckResult")
    @Override
    public void authRedPacket(final Messages<Object> model, final String token) {
        // Assumes the message data is a MsgPacket and casts it. Its orderId is sent as a string to
        // check the red packet.
        MsgPacket data = (MsgPacket)model.data;
        mRedPacketResponse.auth(String.valueOf(data.orderId), token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Integer>>() {
                    @Override
                    public void accept(BaseResponse<Integer> response) throws Exception {
                        int status = response.data;
                        // Status 3 is the only value that goes on to openPacketView, passing the
                        // same token. Any other status is reported as not opened, with no message
                        // and an amount of 0, so the view decides how to show that status.
                        if (status == 3) {
                            mLiveDetailView.openPacketView(model, token);
                        } else {
                            mLiveDetailView.redPacketResponse(model, false, null, status, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed check is reported with status -1 and the error text, which
                        // keeps it apart from any status sent by the server.
                        mLiveDetailView.redPacketResponse(model, false,
                                HttpExceptionUtils.onError(throwable), -1, 0);
                    }
                });
    }

    /**
     * 打开红包
     * @param model     消息
     * @param token     token
     */
    @Override
    public void openRedPacket(final Messages<Object> model, String token) {
        // Same cast and order id as authRedPacket, but this call grabs the packet; it is meant to
        // follow a status 3 check.
        MsgPacket data = (MsgPacket)model.data;
        mRedPacketResponse.grab(String.valueOf(data.orderId), token)
                .compose(mLiveDetailView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Double>>() {
                    @Override
                    public void accept(BaseResponse<Double> response) throws Exception {
                        // Success is reported as opened with status 3 and the amount returned by
                        // the server, matching the status that allowed the grab.
                        mLiveDetailView.redPacketResponse(model, true, null, 3, response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed grab goes to stopRedPacket with the error text rather than to
                        // redPacketResponse.
                        mLiveDetailView.stopRedPacket(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    private void getUnreadCount(int position, String token, int size) {
    }

}
