/*
 * Plain stand-in for Tencent XG push's XGPushTextMessage, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so none arrives; content and custom
 * content are empty strings.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String content = "";
    private String customContent = "";

    @Override
    public String toString() {
        return "XGPushTextMessage [content=" + content + ", customContent=" + customContent + "]";
    }
}
