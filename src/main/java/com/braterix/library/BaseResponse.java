package com.braterix.library;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的外层: status 1 is a success and data holds the payload; any other status is an error
 * that ObjectLoader turns into an ApiException carrying code and msg.
 */
public class BaseResponse<T> {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("msg")
    public String msg;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("data")
    public T data;
}
