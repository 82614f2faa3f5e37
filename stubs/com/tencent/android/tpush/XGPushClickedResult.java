/*
 * Plain stand-in for Tencent XG push's XGPushClickedResult, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so none is ever made.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String customContent;

    /** The custom content (JSON text) of the clicked notification. */
    public String getCustomContent() {
        return customContent;
    }
}
