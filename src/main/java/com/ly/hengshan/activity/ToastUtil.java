package com.ly.hengshan.activity;

import com.ly.hengshan.utils.AppUtils;

/**
 * Toasts and app values for screens that hold no app reference (through AppUtils, bound when a
 * BasicActivity is created).
 */
public class ToastUtil {

	public static void showToast(String msg) {
		AppUtils.showToast(msg);
	}

	public static void showMessage(String msg) {
		AppUtils.showToast(msg);
	}

	public static Object getValue(String key) {
		return AppUtils.getValue(key);
	}

	public static Object getData(String key) {
		return AppUtils.getValue(key);
	}
}
