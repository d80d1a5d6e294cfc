/*
 * Connects a comment list screen to the comment and user network calls. Each presenter method
 * starts one request on a CommentResponse or UserResponse and passes it through the view's
 * lifecycle transformer. It then reports the outcome back to the same view. The constructor
 * registers the presenter with its view, so the view exists before any request can be made. On
 * success a callback hands data or a list position to the view, while a failure becomes toast text
 * through HttpExceptionUtils; getComments also closes the refresh or load-more indicator when it
 * fails.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class MessagesCommentPresenter implements MessagesCommentContract.Presenter {
    /**
     * Set once in the constructor, and every success and error callback below reports through it.
     */
    private final MessagesCommentContract.View mView;

    private final CommentResponse mCommentResponse;
    private final UserResponse mUserResponse;

    /**
     * Throws a NullPointerException for a null commentView before setPresenter is reached, so a
     * presenter is never half-registered.
     */
    public MessagesCommentPresenter(MessagesCommentContract.View commentView) {
        mView = Preconditions.checkNotNull(commentView, "homeView 为 null");
        mView.setPresenter(this);

        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {}

    @Override
    public void getComments(int type, long itemId, int page, int pageSize, long lastCommentId, String token) {
        // The page argument does not go to getAll. It is handed to setData with the result and, on
        // failure, decides which indicator to close.
        mCommentResponse.getAll(1, pageSize, type, itemId, lastCommentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentModel>>() {
                    @Override
                    public void accept(BaseResponse<CommentModel> commentModelBaseResponse) throws Exception {
                        mView.setData(commentModelBaseResponse.data,page);
                    }
                },throwable -> {
                    mView.loadingView(false);
                    // Page 1 is treated as a refresh, so a failure closes the refresh indicator
                    // with false and -1; any other page closes load-more instead. For example, a
                    // failed request for page 3 calls finishLoadMore(false).
                    if (page == 1) {
                        mView.finishRefresh(false, -1);
                    } else {
                        mView.finishLoadMore(false);
                    }
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    @Override
    public void praise(int type, int position, boolean isPraise, long commentId, String token) {
        // isPraise picks the request: true adds a praise and false cancels one. Both paths report
        // the same isPraise and position back, so the view can update that one row.
        if (isPraise) {
            mCommentResponse.addPraise(commentId,type,token)
                    .compose(mView.getLifecycleTransformer())
                    .subscribe(o -> mView.praiseSuccess(isPraise,position),
                            throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
        } else {
            mCommentResponse.cancelPraise(commentId,type,token)
                    .compose(mView.getLifecycleTransformer())
                    .subscribe(o -> mView.praiseSuccess(isPraise,position),
                            throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
        }
    }

    @Override
    public void banned(long userId, String token) {
        // Only a fixed success toast is shown; the response body is not read.
        mUserResponse.forbidden(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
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
        // Mirrors banned but calls disabled on UserResponse; the success toast text is the only
        // visible difference.
        mUserResponse.disabled(userId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast("禁用成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void delete(int position, long commentId, String token) {
        // On success the view receives the list position of the removed comment rather than its
        // id, so the position must still match the row when the reply arrives.
        mCommentResponse.delete(commentId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.deleteSucceed(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
