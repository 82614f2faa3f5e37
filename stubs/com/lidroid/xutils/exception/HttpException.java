/*
 * Small working replacement of xUtils 2's HttpException, written for this project from its
 * callers; it is not the xUtils library. Handed to RequestCallBack.onFailure; the code is the
 * HTTP status, or 0 when the request did not get that far.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
