package com.ly.hengshan.wxapi;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands an order to the WeChat client for payment. The JSON is the server's order answer
 * (shop/order_new/createOrder) or the stored order: prepayId, nonceStr, timeStamp and sign.
 */
public class WXPayUtils {

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String MCH_ID = "YOUR_MCH_ID";

	private final Context mContext;
	private final JSONObject mOrder;

	public WXPayUtils(Context context, String orderJson) {
		mContext = context;
		mOrder = JSONObject.parseObject(orderJson);
	}

	public void sendPayReq() {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = mOrder.getString("prepayId");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = mOrder.getString("nonceStr");
		req.timeStamp = mOrder.getString("timeStamp");
		req.sign = mOrder.getString("sign");
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
		api.registerApp(APP_ID);
		api.sendReq(req);
	}
}
