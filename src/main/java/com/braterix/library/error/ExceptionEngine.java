package com.braterix.library.error;

import com.braterix.library.model.ErrorModel;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns any failure of a call into an ApiException with a message for the user. The codes of the
 * server's own errors (the envelope's code, or the HTTP status) stay as they are; the other
 * failures get the codes below.
 */
public class ExceptionEngine {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof HttpException) {
            // A failed HTTP status keeps its number; the body's "error" text is the message
            HttpException httpException = (HttpException) e;
            ex = new ApiException(e, httpException.code());
            ErrorModel error = null;
            try {
                ResponseBody body = httpException.response() == null ? null : httpException.response().errorBody();
                error = body == null ? null : ErrorModel.getErrorModel(body.string());
            } catch (IOException ignored) {
            }
            ex.message = error != null && error.error != null ? error.error : "服务器错误(" + httpException.code() + ")";
        } else if (e instanceof JsonParseException) {
            ex = new ApiException(e, PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
