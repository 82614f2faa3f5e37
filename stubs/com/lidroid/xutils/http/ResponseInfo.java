/*
 * Small working replacement of xUtils 2's ResponseInfo, written for this project from its callers;
 * it is not the xUtils library. The outcome of a finished request.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
