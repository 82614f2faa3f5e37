/*
 * Plain stand-in for Tencent XG push's XGPushManager, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so registerPush reports failure
 * (on the main thread), setTag changes nothing, and no notification ever opens an activity
 * (onActivityStarted returns null).
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    /** The error code registerPush reports: no push server can be reached. */
    public static final int ERROR_NO_SERVER = -1;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_NO_SERVER, "no push server (XG push stand-in)");
            }
        });
    }

    public static void setTag(Context context, String tagName) {
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
