/*
 * Maps any error in an Rx stream to a new error Observable, whose throwable is whatever
 * ExceptionEngine.handleException returns for the original.
 */
package com.braterix.library.error;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 对异常进行统一处理,接口声明的格式变更为Observable<T>
 */

public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
