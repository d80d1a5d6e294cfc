/*
 * Declares the Retrofit multipart upload endpoints for topic images, identity card photos, general
 * and chat images, and head portraits. Each is a POST that returns an RxJava Observable of
 * BaseResponse.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.topic.ImageModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadService {
    /**
     * 上传多张话题图片
     */
    @Multipart
    @POST("api/upload/multiple-img")
    Observable<BaseResponse<ImageModel>> multipleImg(@Part MultipartBody.Part uid,
                                                     @Part MultipartBody.Part type,
                                                     @Part MultipartBody.Part token);

    /**
     * 上传身份证照
     */
    @Multipart
    @POST("api/upload/idcard")
    Observable<BaseResponse<Object>> idcard(@Part MultipartBody.Part uid,
                                            @Part MultipartBody.Part type,
                                            @Part MultipartBody.Part token);

    /**
     * 上传图片
     */
    @Multipart
    @POST("upload/img")
    Observable<BaseResponse<Object>> uploadImg(@Part MultipartBody.Part img,
                                               @Query("watermark") int watermark,
                                               @Query("domain") int domain,
                                               @Query("token") String token);

    /**
     * 上传图片
     */
    @Multipart
    @POST("upload/img")
    Observable<BaseResponse<Object>> uploadImg(@Part MultipartBody.Part img,
                                               @Query("token") String token);

    /**
     * 上传聊天图片
     */
    @Multipart
    @POST("api/upload/talk")
    Observable<BaseResponse<Object>> uploadImg(@Part MultipartBody.Part img);

    /**
     *  上传肖像图片
     */
    @Multipart
    @POST("api/upload/head-img")
    Observable<BaseResponse<Object>> uploadHeadImg(@Part MultipartBody.Part head_img,
                                                   @Part MultipartBody.Part token);
}
