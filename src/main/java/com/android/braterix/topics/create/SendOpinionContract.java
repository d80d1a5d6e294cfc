/*
 * Defines the contract between the opinion-posting screen and its presenter. The presenter takes
 * publish, forward, upload and welfare requests, and reports back through the view's toast,
 * loading, per-image result and progress callbacks. Each image is identified by its position, so
 * upload results can be matched to the right slot.
 */
package com.android.braterix.topics.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.topic.ImageModel;

import java.io.File;

public interface SendOpinionContract {
    interface View extends BaseView<Presenter> {
        void showToast(String msg);

        void loadingView(boolean isShow);

        /**
         * 上传图片成功
         * @param localUrl 本地图片地址
         * @param imageModel 服务器返回的图片信息
         */
        void uploadImgSucceed(boolean isDelete, String localUrl, ImageModel imageModel, int position);
        /**
         * 上传图片失败
         */
        void uploadImgFailing(boolean isDelete, int position, File imageFile, File thumbnail);

        /**
         * 设置进度条进度
         * @param position 哪张图片
         * @param progress 进度
         */
        void setProgressBar(int position, int progress);

        void sendSucceed();
    }

    interface Presenter extends BasePresenter {
        void forwardPublish(int type, String topics, String title, String content, int privacy,
                String imgs, String atUsers, String originalId, String token);

        void publish(int type, String topics, String title, String content, int privacy,
                String imgs, String atUsers, String originalId, String token);

        /**
         * The presenter does not interpret isDelete or position. It hands them back unchanged in
         * the matching success or failure callback.
         */
        void uploadImg(boolean isDelete, int position, File imgFile, File thumbnail, String token);

        void sendWelfare(String content, int itemType, String tags, String token);
    }
}
