/*
 * Plain stand-in for Tencent XG push's XGPushRegisterResult, written for this project from its callers; it is not
 * the XG push SDK. There is no push server here, so none is ever made.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
