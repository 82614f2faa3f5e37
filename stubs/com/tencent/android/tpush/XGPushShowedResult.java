/*
 * Plain stand-in for Tencent XG push's XGPushShowedResult, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so none is ever shown; the fields
 * are empty.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private String activity = "";
    private String customContent = "";
    private int notificationActionType;

    public String getActivity() {
        return activity;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [activity=" + activity + ", customContent=" + customContent
                + ", notificationActionType=" + notificationActionType + "]";
    }
}
