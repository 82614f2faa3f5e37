package com.ly.hengshan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.RefreshUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat hands a payment's answer to. It keeps the answer's code as "WXPayCode" (0
 * paid, -1 failed, -2 cancelled), which the order screens read when they come back, tells the
 * WeChat payment callback (RefreshUtils.iCallbackWeiXin) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == PayReq.TYPE) {
			((LoaderApp) getApplication()).setData("WXPayCode", resp.errCode);
			if (RefreshUtils.iCallbackWeiXin != null) {
				if (resp.errCode == 0) {
					RefreshUtils.iCallbackWeiXin.successPay();
				} else {
					RefreshUtils.iCallbackWeiXin.failPay();
				}
			}
		}
		finish();
	}
}
