/*
 * Carries out comment-screen requests for a view: loading comments, posting, deleting, praising an
 * item, and muting or disabling a user. Each method sends one call through ReferenceResponse or
 * UserResponse and composes it with the view's lifecycle transformer. It then reports either the
 * result or an error toast back through the view. The constructor registers the presenter with the
 * view, so the view can call into it right after construction. Values such as page index, list
 * positions and comment size are not sent to the server; they are passed back to the view
 * unchanged with the result.
 */
package com.android.braterix.internal;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.response.ReferenceResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class InternalCommentPresenter implements InternalCommentContract.Presenter {

    private final InternalCommentContract.View mView;
    private final ReferenceResponse mResponse;
    private final UserResponse mUserResponse;

    public InternalCommentPresenter(InternalCommentContract.View view) {
        // A null view fails here with a NullPointerException before setPresenter or any response
        // object is created.
        this.mView = Preconditions.checkNotNull(view, "View 为 null");
        mView.setPresenter(this);
        mResponse = new ReferenceResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getComments(long rid, int pageIndex, int pageSize, String ltCommentId, String token) {
        // Only this method replaces a null token with an empty string; the others send the token
        // as given.
        if (token == null) {
            token = "";
        }
        // The request always asks for page 1; pageIndex is only passed back to the view
        mResponse.getComments(rid, 1, pageSize, ltCommentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentsFrom>>() {
                    @Override
                    public void accept(BaseResponse<CommentsFrom> response) throws Exception {
                        mView.addData(response.data, pageIndex);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        // A failure on pageIndex 1 ends a refresh and any other index ends a
                        // load-more; for example, a failure with pageIndex 3 calls
                        // finishLoadMore(false).
                        if (pageIndex == 1) {
                            mView.finishRefresh(false);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void bannedComment(long userId, String token) {
        mUserResponse.forbidden(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Success only shows a toast; the response data is not read and no other
                        // view callback follows.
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
    public void addComment(int commentSize, long rid, String content, long parentId, String token) {
        mResponse.addComment(rid, content, parentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> response) throws Exception {
                        // commentSize comes back unchanged alongside the created comment.
                        mView.commentSuccess(response.data, commentSize);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure clears the sending state before showing the error text.
                        mView.sendContenting(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void deleteComment(int position, int commentPosition, long commentRelId, String token) {
        mResponse.delComment(commentRelId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Both positions are returned unchanged; only commentRelId goes to the
                        // server.
                        mView.deleteSucceed(position, commentPosition);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void onPraise(boolean praise, long rid, String token) {
        // praise true maps to type 0 and false to 1, so onPraise(false, ...) sends 1 and on
        // success calls praiseSuccess(1); the copy into final status lets the callback report the
        // same value.
        int type = 0;
        if (!praise) {
            type = 1;
        }
        final int status = type;
        mResponse.appraise(rid, status, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.praiseSuccess(status);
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
        mUserResponse.disabled(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Only a data string that parses to 1 calls disabledSucceed; null, an
                        // empty string or any other number takes the else branch, which shows a
                        // different message without calling disabledSucceed.
                        if (response.data != null && !response.data.isEmpty()
                                && Integer.valueOf(response.data) == 1) {
                            mView.showToast("禁用成功");
                            mView.disabledSucceed(userId);
                        } else {
                            mView.showToast("禁用成功,此用户为消费用户无法删除所以言论");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
