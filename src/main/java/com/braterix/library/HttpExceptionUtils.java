package com.braterix.library;

import com.braterix.library.error.ApiException;
import com.braterix.library.error.ExceptionEngine;

import java.net.UnknownHostException;

/**
 * What the screens show for a failed call.
 */
public class HttpExceptionUtils {

    // The text for a toast: the server's message, or what ExceptionEngine says of the failure. It
    // takes Object: the presenters' error lambdas on raw lifecycle-composed streams hand it one.
    public static String onError(Object e) {
        ApiException exception = ExceptionEngine.handleException((Throwable) e);
        return exception.message != null ? exception.message : exception.getMessage();
    }

    // True when the host could not be resolved, also behind the ApiException that wraps it
    public static boolean isUnknownHost(Throwable e) {
        return e instanceof UnknownHostException || (e != null && e.getCause() instanceof UnknownHostException);
    }
}
