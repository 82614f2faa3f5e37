/*
 * Plain stand-in for the WeChat open SDK's BaseResp (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. WeChat's answer; errCode is one of ErrCode.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
