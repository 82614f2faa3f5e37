/*
 * Small working replacement of xUtils 2's RequestCallBack, written for this project from its
 * callers; it is not the xUtils library. HttpUtils calls it on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total is -1 when the server does not send a length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
