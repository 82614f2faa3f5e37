package com.ly.hengshan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's own preferences file.
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores a String, Integer, Boolean, Float or Long under key; anything else as its text.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public static boolean contains(Context context, String key) {
		return prefs(context).contains(key);
	}
}
