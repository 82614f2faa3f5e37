package com.ly.hengshan.pay.alipay;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.ly.hengshan.pay.Pay;

/**
 * Payment through the Alipay client (PayTask). pay() runs the payment off the main thread and
 * sends the raw answer to the handler as message what 1, obj = the answer string, which Result
 * reads. check() answers with what 2, obj = whether the order info is set.
 */
public class Alipay implements Pay {

	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;

	/** Where the payment comes from; sent back to the server with the order as extra_common_param. */
	private final int mFrom;
	private boolean mInited;
	private String mOrderInfo;

	public Alipay(int from) {
		mFrom = from;
	}

	@Override
	public boolean init(Resources rs) {
		mInited = true;
		return true;
	}

	@Override
	public void check(Activity activity, Handler handler) {
		handler.obtainMessage(SDK_CHECK_FLAG, Boolean.valueOf(mOrderInfo != null)).sendToTarget();
	}

	/**
	 * The callers pass the order number, the subject, the description and the amount in this
	 * order.
	 */
	@Override
	public void setOrderInfo(String orderNum, String subject, String body, String price) {
		mOrderInfo = "out_trade_no=\"" + orderNum + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\""
				+ "&extra_common_param=\"" + mFrom + "\"" + "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"";
	}

	@Override
	public void pay(final Activity activity, final Handler handler) {
		final String orderInfo = mOrderInfo;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
			}
		}).start();
	}

	@Override
	public boolean isInited() {
		return mInited;
	}
}
