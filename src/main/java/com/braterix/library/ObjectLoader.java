package com.braterix.library;

import com.braterix.library.error.ApiException;
import com.braterix.library.error.HttpResponseFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the response classes: services come from RetrofitServiceManager, and every call runs on
 * the io scheduler and answers on the main thread. An envelope whose status is not 1 arrives as an
 * ApiException with the envelope's code and msg, and every other failure as the ApiException that
 * ExceptionEngine makes of it.
 */
public class ObjectLoader {

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable
                .map(ObjectLoader::checkStatus)
                .onErrorResumeNext(new HttpResponseFunc<T>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // An envelope whose status is not 1 becomes the ApiException of its code and msg
    static <T> T checkStatus(T response) {
        if (response instanceof BaseResponse && ((BaseResponse) response).status != 1) {
            BaseResponse error = (BaseResponse) response;
            ApiException exception = new ApiException(error.code, error.msg);
            exception.message = error.msg;
            throw exception;
        }
        return response;
    }

    protected <T> T getService(Class<T> service) {
        return RetrofitServiceManager.getInstance().create(service);
    }
}
