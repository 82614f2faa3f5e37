/*
 * Describes a payment backend with steps for setup from resources, a check, order details and
 * payment, reporting results through a `Handler`.
 */
package com.ly.hengshan.pay;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

public abstract interface Pay {
	//初始化
	public abstract boolean init(Resources rs);
	//检查
	public abstract void check(Activity activity, Handler handler);
	//设置订单详细信息
	public abstract void setOrderInfo(String orderName, String orderDetail, String orderPrice, String orderId);
	//支付
	public abstract void pay(Activity activity, Handler handler);
	//判断是否初始化
	abstract boolean isInited();
}
