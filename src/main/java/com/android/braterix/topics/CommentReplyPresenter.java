/*
 * Drives the comment-reply screen. Each method starts one network request through CommentResponse
 * or UserResponse and ties it to the view's lifecycle with the view's own transformer. It then
 * reports the outcome back to the view, either as data or a success callback, or as a toast whose
 * text HttpExceptionUtils.onError builds from the error. The constructor links presenter and view
 * by handing itself to the view. The only mutable state is a flag that blocks a second comment
 * submission while one is still pending.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.comments.CommentDetail;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CommentReplyPresenter implements CommentReplyContract.Presenter {

    private final CommentReplyContract.View mView;
    private final CommentResponse mResponse;
    private final UserResponse mUserResponse;
    /**
     * True from the moment a comment request starts until one of its two callbacks runs; while it
     * is set, addComment refuses new submissions.
     */
    private boolean isSendComment = false;


    /**
     * Throws NullPointerException with the given message if the view is null. setPresenter runs
     * before the two response objects are created, so the view must not start requests from inside
     * setPresenter.
     */
    public CommentReplyPresenter(CommentReplyContract.View mReplyView) {
        mView = Preconditions.checkNotNull(mReplyView, "mReplyView 为 null");
        mView.setPresenter(this);
        mResponse = new CommentResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long commentId, String token) {
        // Only the data payload of the response reaches setData; the rest of the wrapper is
        // dropped here.
        mResponse.getCommentDetail(commentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentDetail>>() {
                    @Override
                    public void accept(BaseResponse<CommentDetail> commentDetailBaseResponse) throws Exception {
                        mView.setData(commentDetailBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, network or server, ends as a toast; the view gets no
                        // setData call in that case.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getCommentAll(int page, int pageSize, long commentId, long lastId, String token) {
        mResponse.getAll(1, pageSize, commentId, lastId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentModel>>() {
                    @Override
                    public void accept(BaseResponse<CommentModel> commentModelBaseResponse) throws Exception {
                        // The page number the caller asked for is handed back with the data, so
                        // the view can tell a first page from a later one.
                        mView.setCommentData(commentModelBaseResponse.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void addComment(int type, long itemId, long atCommentId, String content, String atUsers, String token) {
        // Guards against double taps: a call made while a send is pending only shows a wait toast
        // and sends nothing.
        if (isSendComment) {
            mView.showToast("信息发送中,请等待");
            return;
        } else {
            isSendComment = true;
        }
        // Passes null and 0 for two parameters of CommentResponse.addComment that this method does
        // not expose to its callers.
        mResponse.addComment(type, itemId, atCommentId, content, null, atUsers, 0, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> commentBaseResponse) throws Exception {
                        // The flag is cleared before the view is told, on success here and on
                        // error below, so the user can send again either way.
                        isSendComment = false;
                        mView.commentSuccess(commentBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSendComment = false;
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void praise(int type, int position, boolean isPraise, long commentId, String token) {
        // isPraise picks the endpoint, add when true and cancel when false; both return the same
        // response type, so one subscription handles either.
        Observable<BaseResponse<String>> observable = isPraise ? mResponse.addPraise(commentId, type, token) : mResponse.cancelPraise(commentId, type, token);

        // The requested isPraise and position are echoed to praiseSuccess, so the view updates the
        // same row to the state it asked for.
        observable.compose(mView.getLifecycleTransformer()).subscribe(stringBaseResponse -> mView.praiseSuccess(isPraise, position),
                e -> mView.showToast(HttpExceptionUtils.onError(e)));
    }

    @Override
    public void delete(final int position, long commentId, String token) {
        // position is never sent to the server; it only tells deleteSucceed which row to remove
        // once the delete succeeds.
        mResponse.delete(commentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.deleteSucceed(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void banned(long userId, String token) {
        // Banning goes through the user endpoint and reports only by toast; no comment rows
        // change.
        mUserResponse.forbidden(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.showToast("禁言成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void disabled(long userId, String token) {
        // Works like banned but calls the disabled endpoint; success is reported only by toast.
        mUserResponse.disabled(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        mView.showToast("禁用成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
