package com.ly.hengshan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ly.hengshan.data.LoaderApp;

/**
 * The app's stored values and toasts for screens, and the signed-in state as it was when the
 * current screen was created.
 */
public class AppUtils {

	public static String userId = "0";
	public static boolean isLogin = false;
	private static LoaderApp app;

	public AppUtils(LoaderApp loaderApp) {
		app = loaderApp;
		userId = loaderApp.userid;
		isLogin = loaderApp.isLogin;
	}

	public void saveValue(String key, String value) {
		app.setData(key, value);
	}

	/**
	 * The value the app holds under key (LoaderApp.getData).
	 */
	public static Object getValue(String key) {
		return app.getData(key);
	}

	/** Stores value (as text) under key in the app's data (LoaderApp.setData). */
	public static void putValue(String key, Object value) {
		app.setData(key, value);
	}

	public static void showToast(String msg) {
		app.shortToast(msg);
	}

	/**
	 * Whether a package of that name is installed.
	 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
