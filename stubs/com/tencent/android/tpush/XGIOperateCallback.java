/*
 * Plain stand-in for Tencent XG push's XGIOperateCallback, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so registration always ends in onFail.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
