/*
 * Turns chat screen actions into NoticeResponse and UploadResponse requests and pushes each result
 * or error back into the view. Every request is composed with the view's lifecycle transformer,
 * and any failure is shown as a toast whose text comes from HttpExceptionUtils. A shared firstConn
 * flag makes the view open its web socket once, after the first success of either the talk-user
 * load or a list load with no ltNoticeId. An isSendTalk flag keeps a second send from starting
 * while one is still pending.
 */
package com.android.braterix.user.message;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.notice.SystemFrom;
import com.braterix.library.model.notice.Talk;
import com.braterix.library.response.NoticeResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class CustomerPresenter implements CustomerContract.Presenter {

    private final CustomerContract.View mView;
    private final NoticeResponse mResponse;
    private final UploadResponse mUploadResponse;
    /**
     * Shared by getTalkUser and getTalkList; whichever success callback runs first clears it, so
     * setWebSocket runs at most once for this presenter.
     */
    private boolean firstConn = true;
    /**
     * Set before the send request is made and cleared in both its success and error callbacks, so
     * only one send is pending at a time.
     */
    private boolean isSendTalk = false;

    public CustomerPresenter(CustomerContract.View view) {
        // A null view throws NullPointerException here, before the presenter registers itself with
        // it or builds its response objects.
        this.mView = Preconditions.checkNotNull(view, "view 为 null");
        mView.setPresenter(this);
        mResponse = new NoticeResponse();
        mUploadResponse = new UploadResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getTalkUser() {
        this.mResponse.getTalkUser(null)
                .compose(mView.<BaseResponse<Talk>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Talk>>() {
                    @Override
                    public void accept(BaseResponse<Talk> response) throws Exception {
                        // The talk data reaches the view before setWebSocket, so on the first
                        // success the view already has it when the socket is opened.
                        mView.setTalkData(response.data);
                        if (firstConn) {
                            mView.setWebSocket();
                            firstConn = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }

    @Override
    public void getTalkList(Talk talk, final String ltNoticeId, int page, int limit, String token) {
        // A null talk leaves talkId null and the request is still made.
        String talkId = null;
        if (talk != null) {
            talkId = talk.talkId;
        }
        this.mResponse.getTalkList(talkId, ltNoticeId, page, limit, token)
                .compose(mView.<BaseResponse<SystemFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<SystemFrom>>() {
                    @Override
                    public void accept(BaseResponse<SystemFrom> response) throws Exception {
                        mView.setListData(response.data);
                        // TextUtils.isEmpty is true for null or empty, so only a load without an
                        // ltNoticeId can open the socket; a call with a notice id just delivers
                        // its list.
                        if (firstConn && TextUtils.isEmpty(ltNoticeId)) {
                            mView.setWebSocket();
                            firstConn = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        // The view is told the refresh failed; -1 goes in the count slot since no
                        // data arrived.
                        mView.finishRefresh(false, -1);
                    }
                });
    }

    @Override
    public void sendTalk(Talk talk, String content, String token) {
        // A tap while a send is pending only shows a toast and makes no request.
        if (isSendTalk) {
            mView.showToast("信息再发送中请勿重复点击");
            return;
        }
        isSendTalk = true;
        String talkId = null;
        String talkName = null;
        if (talk != null) {
            talkId = talk.talkId;
            // Id and name both come from the same talk, so a null talk sends both as null.
            talkName = talk.talkName;
        }
        this.mResponse.sendTalk(talkId, talkName, content, token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Cleared before sendSucceed, so a send started from inside that view
                        // callback is not rejected as a duplicate.
                        isSendTalk = false;
                        mView.sendSucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        // Clearing on failure lets the user retry the send.
                        isSendTalk = false;
                    }
                });
    }

    @Override
    public void uploadImg(File file) {
        // Uses the untyped lifecycle transformer; the view receives the uploaded result as the
        // string form of response.data.
        this.mUploadResponse.uploadImg(file)
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        mView.onSendUploadImg(response.data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
