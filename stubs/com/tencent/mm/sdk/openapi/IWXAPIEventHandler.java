/*
 * Plain stand-in for the WeChat open SDK's IWXAPIEventHandler (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. Receives WeChat's answers on the main thread.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
