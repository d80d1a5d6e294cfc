/*
 * Presenter for a topic detail screen: each method starts one network request through one of four
 * response clients, ties it to the view's lifecycle with getLifecycleTransformer, and reports back
 * through MessagesDetailsContract.View. Each failure handler turns the throwable into a message
 * with HttpExceptionUtils.onError and shows it as a toast. The toggle actions (attention, collect,
 * praise) choose an add or cancel request from a boolean and pass that same boolean back to the
 * view on success. The only mutable state is the comment-in-flight flag, which addComment and its
 * two subscription handlers read and write.
 */
package com.android.braterix.topics;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.InformationDetail;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class MessagesDetailsPresenter implements MessagesDetailsContract.Presenter {

    @NonNull
    private final MessagesDetailsContract.View mView;

    /**
     * Set before a comment request is sent and cleared in both its success and failure handlers;
     * while it is true, addComment refuses to send.
     */
    private boolean mSendContenting = false;    //当前是否在发表评论

    @NonNull
    private final TopicsResponse mResponse;
    @NonNull
    private final AttentionResponse mAttentionResponse;
    @NonNull
    private final CommentResponse mCommentResponse;
    @NonNull
    private final UploadResponse mUploadResponse;

    /**
     * Registers itself with the view at once, so the view's presenter reference is set when this
     * constructor returns; a null view fails in checkNotNull before any client is created.
     */
    public MessagesDetailsPresenter(@NonNull MessagesDetailsContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "homeView 为 null");
        this.mView.setPresenter(MessagesDetailsPresenter.this);

        this.mResponse = new TopicsResponse();
        this.mAttentionResponse = new AttentionResponse();
        this.mCommentResponse = new CommentResponse();
        this.mUploadResponse = new UploadResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long itemId, String token) {
        // Loads the detail for itemId and hands the unwrapped data field to setData without
        // checking it.
        this.mResponse.detail(itemId, token)
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<InformationDetail>>() {
                    @Override
                    public void accept(BaseResponse<InformationDetail> response) throws Exception {
                        MessagesDetailsPresenter.this.mView.setData(response.data);
                    }
                }, throwable -> {
                    MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    /**
     * A true isAttention sends add and false sends cancel, using the caller's itemType; the
     * response body is not inspected, and the flag goes back to attentionSuccessful unchanged.
     */
    @Override
    public void attention(boolean isAttention, long userId, int itemType, String token) {
        (isAttention ? this.mAttentionResponse.add(itemType, userId, token)
                : this.mAttentionResponse.cancel(itemType, userId, token))
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(response -> MessagesDetailsPresenter.this.mView.attentionSuccessful(isAttention),
                        throwable -> {
                            MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(throwable));
                        });
    }

    @Override
    public void addComment(int position, long itemId, long parentId, String content, String imgs, String atUsers, int isForward, String token) {
        // Duplicate guard: a call made while a comment request is outstanding only shows a toast
        // and returns, so rapid taps send a single comment.
        if (mSendContenting) {
            mView.showToast("评论正在发送中...");
            return;
        }

        mSendContenting = true;
        // Comments are posted under TOPICS_COMMENT, while collect and praise use TOPICS; position
        // is not sent to the server and is passed back unchanged to commentSuccess.
        this.mCommentResponse.addComment(CommonType.TOPICS_COMMENT.getType(), itemId, parentId, content, imgs, atUsers, isForward, token)
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> response) throws Exception {
                        MessagesDetailsPresenter.this.mView.commentSuccess(response.data, position);
                        // Cleared after the view callback on success, and before the toast on
                        // failure, so either outcome allows the next send.
                        mSendContenting = false;
                    }
                }, throwable -> {
                    mSendContenting = false;
                    MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    /**
     * isCollect picks add or cancel for infoId under type TOPICS. The flag is echoed to
     * collectSuccess.
     */
    @Override
    public void collect(boolean isCollect, long infoId, String token) {
        (isCollect ? this.mCommentResponse.addCollection(infoId, CommonType.TOPICS.getType(), token)
                : this.mCommentResponse.cancelCollection(infoId, CommonType.TOPICS.getType(), token))
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        MessagesDetailsPresenter.this.mView.collectSuccess(isCollect);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed toggle only shows the error; collectSuccess is not called, so
                        // the view keeps its previous state.
                        MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * Uses the same add or cancel pattern as collect on the praise endpoints; only a success
     * reaches praiseSuccess, with the flag passed back.
     */
    @Override
    public void praise(boolean isPraise, long infoId, String token) {
        (isPraise ? this.mCommentResponse.addPraise(infoId, CommonType.TOPICS.getType(), token)
                : this.mCommentResponse.cancelPraise(infoId, CommonType.TOPICS.getType(), token))
                .compose(this.mView.getLifecycleTransformer())
                .subscribe(response -> MessagesDetailsPresenter.this.mView.praiseSuccess(isPraise),
                        throwable -> {
                            MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(throwable));
                        });
    }

    @Override
    public void uploadImg(boolean isDelete, File originalFile, final File thumbnailFile, String token) {
        // If either file is null, no request is made and the view gets no callback.
        if (originalFile != null && thumbnailFile != null) {
            this.mUploadResponse.multipleImg(originalFile, thumbnailFile, token)
                    .compose(this.mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<ImageModel>>() {
                        @Override
                        public void accept(BaseResponse<ImageModel> response) throws Exception {
                            // Both handlers delete the thumbnail file. On success the original is
                            // kept, and its path is reported together with the returned image
                            // model.
                            thumbnailFile.delete();
                            MessagesDetailsPresenter.this.mView.uploadImgSucceed(isDelete, originalFile.getPath(), response.data);
                        }
                    }, (Throwable throwable) -> {
                        // On failure the original is deleted only when isDelete is set: true
                        // removes both files, while false keeps the original on disk.
                        if (isDelete) originalFile.delete();
                        thumbnailFile.delete();
                        MessagesDetailsPresenter.this.mView.showToast(HttpExceptionUtils.onError(throwable));
                    });
        }
    }

}
