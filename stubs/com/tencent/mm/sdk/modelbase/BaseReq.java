/*
 * Plain stand-in for the WeChat open SDK's BaseReq (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. A request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
