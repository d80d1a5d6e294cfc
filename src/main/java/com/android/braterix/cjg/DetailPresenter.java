/*
 * Handles the treasure detail screen by turning each view request into one network call and
 * routing the reply back to the view. Each method builds an RxJava Observable from one of three
 * response objects, composes the view's lifecycle transformer so the subscription ends with the
 * view, and subscribes with a success and a failure consumer. Success consumers forward the
 * response data and any list positions the view passed in; failure consumers turn the throwable
 * into a toast, some also resetting refresh, load-more or loading state. The presenter keeps no
 * state of its own beyond the view and the three response objects, so calls can be made in any
 * order.
 */
package com.android.braterix.cjg;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.cjg.TreasureDetail;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.TreasureResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DetailPresenter implements DetailContract.Presenter {
    private final DetailContract.View mView;
    private final TreasureResponse mTreasureResponse;
    private final CommentResponse mCommentResponse;

    private final UserResponse mUserResponse;

    public DetailPresenter(DetailContract.View view) {
        // A null view throws NullPointerException with this message before anything else is set
        // up.
        mView = Preconditions.checkNotNull(view,"strategyView 为 null");
        // Registers itself on the view during construction, so the view has its presenter as soon
        // as this constructor returns.
        mView.setPresenter(this);

        mTreasureResponse = new TreasureResponse();
        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void detail(long treasureId, String token) {
        // The constant 10 is passed as the second argument of every detail request; only the id
        // and token vary.
        mTreasureResponse.detail(treasureId,10, token)
                .compose(mView.<BaseResponse<TreasureDetail>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<TreasureDetail>>() {
                    @Override
                    public void accept(BaseResponse<TreasureDetail> response) throws Exception {
                        // On success only loadData is called; the failure branch is the only place
                        // this method ends the refresh and loading state.
                        mView.loadData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure resets three pieces of state: the toast text, the refresh
                        // indicator with a count of 0, and the loading view.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        mView.finishRefresh(false,0);
                        mView.loadingView(false);
                    }
                });

    }

    @Override
    public void add(final int position, long targetId, long parentId, String content, String token) {
        // The first argument is fixed at 5 for every comment add, while targetId and parentId come
        // from the caller.
        mCommentResponse
                .add(5, targetId, parentId, content, token)
                .compose(mView.<BaseResponse<Comment>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> response) throws Exception {
                        // position is not sent to the server; it is captured as final so the
                        // callback can hand it back to the view.
                        mView.commentSuccess(response.data,position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException already carries a message to show, so its text is used
                        // as is; other errors go through HttpExceptionUtils to become a message.
                        if (throwable instanceof ApiException){
                            mView.showToast(throwable.getMessage());
                        }else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }

                    }
                });
    }

    @Override
    public void getComments(final int pageIndex, int pageSize, long treasureId, long ltCommentId,String token) {
        // The request always sends 1 as its first argument and 5 as its third; the caller's
        // pageIndex is not sent and is kept only for the callback.
        mCommentResponse.getAll(1,pageSize,5,treasureId,ltCommentId,token)
                .compose(mView.<BaseResponse<CommentModel>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentModel>>() {
                    @Override
                    public void accept(BaseResponse<CommentModel> response) throws Exception {
                        // The load-more indicator is closed before the data is handed over, on
                        // both success and failure.
                        mView.finishLoadMore(true);
                        mView.setCommentData(response.data,pageIndex);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.finishLoadMore(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });


    }

    @Override
    public void deleteComment(final int position,final int i, long assessId, String token) {
        // Deletion goes through the treasure response object, not the comment one, and needs only
        // the comment id and token.
        mTreasureResponse.deleteComment(assessId,token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // position and i are echoed back so the view can remove the row it asked
                        // about.
                        mView.deleteSucceed(position, i);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                        // A failed delete also clears the loading view, which the success path
                        // leaves to deleteSucceed.
                        mView.loadingView(false);
                    }
                });

    }

    @Override
    public void bannedComment(long userId, String token) {
        // Sends the ban request through the user response object; success shows a fixed
        // confirmation toast and carries no data back.
        mUserResponse.forbidden(userId,token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast("禁言成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in add, an ApiException's own message is shown and other failures are
                        // mapped by HttpExceptionUtils.
                        if (throwable instanceof ApiException){
                            mView.showToast(throwable.getMessage());
                        }else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });

    }

    @Override
    public void praise(final int type, int praisePosition, boolean isPraise, long assessId, String token) {
        // isPraise picks add or cancel. type goes to the server, while praisePosition only
        // comes back to the view.
        Observable<BaseResponse<String>> observable;
        if (isPraise){
            observable = mCommentResponse.addPraise(assessId,type,token);
        }else {
            observable = mCommentResponse.cancelPraise(assessId,type,token);
        }
        // Both branches share one subscription, so lifecycle binding and error handling are the
        // same for add and cancel.
        observable.compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(stringBaseResponse -> {
            mView.praiseSuccess(isPraise,praisePosition);
        }, throwable -> {
            // A failed praise only shows a toast; praiseSuccess is not called, so the view keeps
            // its previous praise state.
            mView.showToast(HttpExceptionUtils.onError(throwable));
        });
    }

    @Override
    public void disabled(long userId, String token) {
        // Disables the user through the user response object; like bannedComment it only toasts on
        // success, but every failure here goes through HttpExceptionUtils.
        mUserResponse.disabled(userId,token)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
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


    /**
     * Nothing is loaded on start; each request is made only when the view calls one of the methods
     * above.
     */
    @Override
    public void start() {

    }
}
