package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.UploadObserver;
import com.braterix.library.UploadRequestBody;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.services.UploadService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadResponse extends ObjectLoader {
    /**
     * 上传图片(单图)
     *
     * @param file   图片
     * @param token  app_id
     * @return Observable
     * 返回类型：BaseResponse<Object>
     */
    public Observable<BaseResponse<Object>> uploadImg(File file, String token) {
        // RequestBody.create only holds on to the File. Its bytes are read later, when the request
        // body is written out.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is filedata, and File.getName gives the last path component, so the
        // server never sees the directory.
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", file.getName(), requestBody);
        // The token goes as a plain service argument here, whereas uploadHeadImg wraps it in its
        // own multipart part.
        return observe(getService(UploadService.class).uploadImg(filedata, token));
    }

    /**
     * 上传头像
     *
     * @param file /上传的文件
     * @return Observable
     * 返回类型：BaseResponse<Object>
     */
    public Observable<BaseResponse<Object>> uploadHeadImg(File file, String token) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", file.getName(), requestBody);
        // The token becomes a separate text part named token, sent beside the image part in the
        // same multipart request.
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);
        return observe(getService(UploadService.class).uploadHeadImg(filedata, tokenPart));
    }

    /**
     * 上传多张图
     *
     * @param original  原图
     * @param thumbnail 缩略图
     * @return BaseResponse
     */
    public Observable<BaseResponse<ImageModel>> multipleImg(File original, File thumbnail, String token) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), original);
        MultipartBody.Part oFile = MultipartBody.Part.createFormData("original", original.getName(), requestBody);

        RequestBody thumbnailBody = RequestBody.create(MediaType.parse("image/*"), thumbnail);
        MultipartBody.Part tFile = MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), thumbnailBody);
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);
        // The original part, the thumbnail part and the token part are passed in that order to
        // build one request.
        return observe(getService(UploadService.class).multipleImg(oFile, tFile, tokenPart));
    }

    /**
     * 上传多张图
     *
     * @param original  原图
     * @param thumbnail 缩略图
     */
    public void multipleImg(UploadObserver observer, File original, File thumbnail, String token) {
        // Does the same as the other multipleImg but subscribes immediately and returns nothing. The
        // caller's UploadObserver receives the result, and no Observable is given back.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), original);

        // Only the original image's body is wrapped in UploadRequestBody along with the observer.
        // The thumbnail body below is sent unwrapped.
        UploadRequestBody progressBody = new UploadRequestBody(requestBody, observer);
        MultipartBody.Part oFile = MultipartBody.Part.createFormData("original", original.getName(), progressBody);

        RequestBody thumbnailBody = RequestBody.create(MediaType.parse("image/*"), thumbnail);
        MultipartBody.Part tFile = MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), thumbnailBody);
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);
        // This call skips observe. The request runs on the io scheduler and results reach the
        // observer on the Android main thread. The subscription starts as soon as this method
        // runs.
        getService(UploadService.class).multipleImg(oFile, tFile, tokenPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 上传图片  论坛
     *
     * @param file  文件
     * @param type  0表示编辑器上传 1为论坛
     * @param token app_id
     * @return Observable
     * 返回类型：BaseResponse<Object>
     */
    public Observable<BaseResponse<Object>> uploadImg(File file, int type, String token) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", file.getName(), requestBody);
        return observe(getService(UploadService.class).uploadImg(filedata, type, type, token));
    }

    /**
     * 上传图片 论坛
     *
     * @param file 文件
     * @return Observable
     * 返回类型：BaseResponse<Object>
     */
    public Observable<BaseResponse<Object>> uploadImg(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", file.getName(), requestBody);
        // This overload sends only the file part, with no token or type.
        return observe(getService(UploadService.class).uploadImg(filedata));
    }

    /**
     * 身份证上传
     *
     * @param file     文件
     * @param cardType 1是正面 2是反面
     * @param token    app_id
     * @return Observable
     */
    public Observable<BaseResponse<Object>> idcard(File file, String cardType, String token) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", file.getName(), requestBody);
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);
        // cardType goes as its own text part named card_type, so the 1 and 2 side values reach the
        // server as strings.
        MultipartBody.Part card_type = MultipartBody.Part.createFormData("card_type", cardType);
        return observe(getService(UploadService.class).idcard(filedata, card_type, tokenPart));
    }
}
