/*
 * A runtime exception that carries an integer result code together with either a detail message or
 * a wrapped cause.
 */
package com.braterix.library.error;

public class ApiException extends RuntimeException {

    private int mErrorCode;
    public int code;
    public String message;

    public ApiException(int resultCode, String detailMessage) {
        super(detailMessage);
        // Both constructors store the code twice, in the private field read by getCode and in the
        // public code field; the two can differ only if code is reassigned later.
        this.mErrorCode = resultCode;
        this.code = resultCode;
    }

    public ApiException(Throwable throwable, int resultCode) {
        super(throwable);
        this.mErrorCode = resultCode;
        this.code = resultCode;
    }

    public int getCode() {

        return mErrorCode;
    }

}
