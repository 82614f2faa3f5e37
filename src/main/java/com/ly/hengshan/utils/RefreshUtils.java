package com.ly.hengshan.utils;

/**
 * Callback slots between screens: a screen that must refresh after an event elsewhere (login, an
 * order paid, changed or deleted, an address added) puts itself in a slot, and the screen where
 * the event happens calls whoever is there.
 */
public class RefreshUtils {

	/** Refreshed after login or a phone binding. */
	public static ICallBack.ILoginSuccessCallBack ICallBack;
	/** Refreshed after an order is paid. */
	public static ICallBack.ISuccessDeleteOrder IOrderDeleteCallBack;
	/** Told the outcome of a WeChat payment. */
	public static ICallBack.ICallbackWeiXin iCallbackWeiXin;
	/** Told that a default address was saved. */
	public static ICallBack.ICallbackAddDreAddress iCallbackAddDreAddress;
	/** Refreshed after an address is saved or deleted. */
	public static ICallBack.ISuccessCallBack mCallBack;
	/** The order list, refreshed after an order changes. */
	public static ICallBack.IOrderRefresh orderRefresh;
	/** The order screen, refreshed after an order changes. */
	public static ICallBack.IOrderActivityRefresh orderActivityRefresh;
	/** Told that the title bar's right icon was tapped. */
	public static ICallBack.IRightIconClick iRightIconClick;

	public static void setICallBack(ICallBack.ILoginSuccessCallBack callBack) {
		ICallBack = callBack;
	}

	public static void setIOrderDeleteCallBack(ICallBack.ISuccessDeleteOrder callBack) {
		IOrderDeleteCallBack = callBack;
	}

	public static void setiCallbackWeiXin(ICallBack.ICallbackWeiXin callBack) {
		iCallbackWeiXin = callBack;
	}

	public static void setiCallbackAddDreAddress(ICallBack.ICallbackAddDreAddress callBack) {
		iCallbackAddDreAddress = callBack;
	}

	public static void setOrderRefresh(ICallBack.IOrderRefresh refresh) {
		orderRefresh = refresh;
	}

	public static void setIRightIconClick(ICallBack.IRightIconClick click) {
		iRightIconClick = click;
	}
}
