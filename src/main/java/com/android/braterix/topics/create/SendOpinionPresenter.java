/*
 * Turns view requests into network calls. Publish, forward and welfare posts go through a
 * TopicsResponse, and image uploads go through an UploadResponse. Each result is routed back to
 * the view. The three post methods share one isSending flag, so only one post can be in flight at
 * a time. Uploads ignore the flag and may run in parallel.
 */
package com.android.braterix.topics.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.UploadObserver;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UploadResponse;

import java.io.File;

public class SendOpinionPresenter implements SendOpinionContract.Presenter {
    private final SendOpinionContract.View mView;

    private final TopicsResponse mResponse;
    private final UploadResponse mUploadResponse;

    /**
     * 是否在发布中
     */
    private boolean isSending = false;

    public SendOpinionPresenter(SendOpinionContract.View homeView) {
        // Guava's checkNotNull throws a NullPointerException on a null view. The presenter is
        // registered with the view before the response objects exist.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
        mUploadResponse = new UploadResponse();
    }

    @Override
    public void start() {

    }

    /**
     * 发布
     */
    @Override
    public void publish(int type, String topics, String title, String content, int privacy, String imgs,
            String atUsers, String originalId, String token) {
        // A repeat tap while a post is pending returns here without touching the loading view, so
        // the first request's spinner stays up.
        if (isSending) {
            mView.showToast("内容正在发送中，请勿重复提交");
            return;
        } else {
            isSending = true;
        }

        mView.loadingView(true);
        // topics is passed eighth here, after originalId, not in the interface's order.
        mResponse.publish(type, title, content, privacy, imgs, atUsers, originalId, topics, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseEntity -> {
                    // The flag is cleared only after sendSucceed, so a new post started from
                    // inside that callback would still be rejected.
                    mView.sendSucceed();
                    mView.loadingView(false);
                    isSending = false;
                },
                        throwable -> {
                            mView.loadingView(false);
                            isSending = false;
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        });
    }

    /**
     * 转发的发布请求，type 固定为 0
     */
    @Override
    public void forwardPublish(int type, String topics, String title, String content, int privacy,
            String imgs, String atUsers, String originalId, String token) {
        if (isSending) {
            mView.showToast("内容正在发送中，请勿重复提交");
            return;
        } else {
            isSending = true;
        }

        mView.loadingView(true);
        // The incoming type is ignored and every forward is sent with type 0. Otherwise the
        // request matches publish.
        mResponse.publish(0, title, content, privacy, imgs, atUsers, originalId, topics, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseEntity -> {
                    mView.sendSucceed();
                    mView.loadingView(false);
                    isSending = false;
                },
                        throwable -> {
                            mView.loadingView(false);
                            isSending = false;
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        });

    }

    /**
     * 上传原图和缩略图，成功后删除缩略图
     */
    @Override
    public void uploadImg(boolean isDelete, int position, File imgFile, File thumbnail, String token) {
        UploadObserver<BaseResponse<ImageModel>> observer = new UploadObserver<BaseResponse<ImageModel>>() {
            @Override
            public void onUpLoadSuccess(BaseResponse<ImageModel> response) {
                // The original image's local path is paired with the server's ImageModel. The
                // thumbnail is deleted only on success, so a failed upload keeps both files for
                // the view.
                mView.uploadImgSucceed(isDelete, imgFile.getPath(), response.data, position);
                thumbnail.delete();
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                mView.uploadImgFailing(isDelete, position, imgFile, thumbnail);
            }

            @Override
            public void onProgress(int progress) {
                // Passing the position lets several concurrent uploads update separate progress
                // bars.
                mView.setProgressBar(position, progress);
            }
        };
        mUploadResponse.multipleImg(observer, imgFile, thumbnail, token);
    }

    @Override
    public void sendWelfare(String content, int itemType, String tags, String token) {
        // This uses the same flag as publish, so a welfare post is refused while a topic post is
        // pending, and vice versa.
        if (isSending) {
            mView.showToast("内容正在发送中，请勿重复提交");
            return;
        } else {
            isSending = true;
        }

        mResponse.sendWelfare(content, itemType, tags, token)
               .compose(mView.getLifecycleTransformer())
               .subscribe(topicItemModel -> {
                   mView.sendSucceed();
                   mView.loadingView(false);
                   isSending = false;
               },
                       throwable -> {
                           mView.loadingView(false);
                           isSending = false;
                           mView.showToast(HttpExceptionUtils.onError(throwable));
                       });
    }

}
