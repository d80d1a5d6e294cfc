/*
 * Carries out the comment detail screen's requests. Each method calls MessagesResponse or
 * UserResponse and binds the resulting stream to the view's lifecycle through
 * getLifecycleTransformer. It then reports success or failure through view callbacks. Apart from
 * the view and the two response objects, the presenter keeps no state. Values such as page,
 * position and itemDataIndex are captured by the callbacks and passed back to the view. Failures
 * mostly become toasts, built by HttpExceptionUtils.onError or taken from an ApiException message.
 */
package com.android.braterix.live.comment;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.circle.PraiseFrom;
import com.braterix.library.model.comments.CommentModel;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.response.MessagesResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

/**
 *  功能：直播的详情页的逻辑
 */
public class CommentDetailPresenter implements CommentDetailContract.Presenter{

    private final CommentDetailContract.View mView;
    private final MessagesResponse mResponse;
    private final UserResponse mUserResponse;

    /**
     * Registers itself with the view right away, so the view holds its presenter as soon as
     * construction returns. A null view fails at once with the checkNotNull message.
     */
    public CommentDetailPresenter(CommentDetailContract.View strategyView) {
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        mView.setPresenter(this);
        mResponse = new MessagesResponse();
        mUserResponse = new UserResponse();
    }
    /**
     * Left empty, so nothing loads until the view calls the request methods itself.
     */
    @Override
    public void start() {

    }


    @Override
    public void getPraises(long id) {
        // Passes the fixed values 1 and 3 ahead of the id. On success, the praises list from the
        // response data goes straight to the view.
        mResponse.getPraises(1,3, id)
                .compose(mView.<BaseResponse<PraiseFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<PraiseFrom>>() {
                    @Override
                    public void accept(BaseResponse<PraiseFrom> from) throws Exception {
                        mView.setPraiseView(from.data.praises);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException shows its own message. Any other failure shows one fixed
                        // message instead.
                        if (throwable instanceof ApiException) {
                            mView.showToast(((ApiException) throwable).getMessage());
                        } else {
                            mView.showToast("网络请求错误");
                        }
                    }
                });
    }

    @Override
    public void getOpinion(long opinionId,String key) {
        mResponse.getOpinion(opinionId,key)
                .compose(mView.<BaseResponse<EssenceModel<MsgOpinion>>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<EssenceModel<MsgOpinion>>>() {
                    @Override
                    public void accept(BaseResponse<EssenceModel<MsgOpinion>> from) throws Exception {
                        mView.setOpinionData(from.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a failure calls finishRefresh here. A success just passes the data
                        // to setOpinionData.
                        mView.finishRefresh(false);
                    }
                });
    }

    @Override
    public void getComments(long opinionId, final int page, int pageSize) {
        mResponse.getComment(opinionId,page,pageSize)
                .compose(mView.<BaseResponse<CommentModel>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentModel>>() {
                    @Override
                    public void accept(BaseResponse<CommentModel> from) throws Exception {
                        // page is captured from the call and passed back so the view knows which
                        // page the data belongs to.
                        mView.addItemData(from.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure on page 1 ends the refresh state, and a failure on any other
                        // page, such as 2, ends load-more. Both are marked as unsuccessful.
                        if (page == 1){
                            mView.finishRefresh(false);
                        } else{
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Chooses addPraise when praise is true and cancelPraise otherwise. The same flag goes to
     * praiseSuccess, so the view learns which of the two actions completed.
     */
    @Override
    public void onPraise(final boolean praise, long id,String key) {
        (praise ? mResponse.addPraise(id,key) : mResponse.cancelPraise(id,key))
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> from) throws Exception {
                        mView.praiseSuccess(praise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void addComment(String content, long opinionId, String token, long parentId, final int position) {
        mResponse.addComment(content,opinionId,token,parentId)
                .compose(mView.<BaseResponse<CommentsFrom>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentsFrom>>() {
                    @Override
                    public void accept(BaseResponse<CommentsFrom> from) throws Exception {
                        // position is captured from the call and returned along with the newly
                        // created comment.
                        mView.commentSuccess(from.data,position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Called before the toast so the view leaves its sending state on failure.
                        // The success path does not call sendContenting here.
                        mView.sendContenting(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * itemDataIndex goes back to deleteSucceed unchanged, together with position.
     */
    @Override
    public void deleteComment(final int position,final int itemDataIndex, long commentId,String key) {
        // Only a successful response reaches deleteSucceed. A failure just shows a toast and makes
        // no removal callback.
        mResponse.deleteComment(commentId,key)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> from) throws Exception {
                        mView.deleteSucceed(position,itemDataIndex);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void bannedComment(long userId,String key) {
        // Uses the forbidden call on the user response. On success it shows a fixed message and
        // makes no other view callback.
        mUserResponse.forbidden(userId,key)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> from) throws Exception {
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
    public void disabled(final long userId,String key) {
        mUserResponse.disabled(userId,key)
                .compose(mView.<BaseResponse<String>>getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> from) throws Exception {
                        // Only a non-empty data string that parses to 1 shows the first message
                        // and calls disabledSucceed with the captured userId. A null or empty
                        // string, or any other number such as 0, shows only the second message.
                        if (from.data!=null && !from.data.isEmpty() && Integer.valueOf(from.data) == 1){
                            mView.showToast("禁用成功");
                            mView.disabledSucceed(userId);
                        }else{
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
