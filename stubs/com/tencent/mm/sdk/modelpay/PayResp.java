/*
 * Plain stand-in for the WeChat open SDK's PayResp (billing and sign-in), written for this project from
 * its callers; it is not the WeChat SDK. The answer to a PayReq: here always unpaid\n * (ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
