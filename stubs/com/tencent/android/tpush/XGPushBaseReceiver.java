/*
 * Plain stand-in for Tencent XG push's XGPushBaseReceiver, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so no message ever arrives: onReceive
 * dispatches nothing, and the callbacks are only there for subclasses to declare.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
