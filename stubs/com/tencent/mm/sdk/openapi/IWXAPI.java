/*
 * Plain stand-in for the WeChat open SDK's IWXAPI (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. The app's handle on WeChat (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Registers handler as the one WeChat's answers go to, and hands it any answer waiting. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
