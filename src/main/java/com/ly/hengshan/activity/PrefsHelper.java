package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ly.hengshan.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The multi-park home's stored values, in the app's data (LoaderApp.getData/setData); handler
 * takes the answer of utils/queryCity and keeps the cities as "CITY" (the city picker's list).
 */
public class PrefsHelper {

	public static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof JSONObject) {
				JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
				if (rows != null && rows.length() > 0) {
					put("CITY", rows.toString());
				}
			}
		}
	};

	public static void put(String key, Object value) {
		AppUtils.putValue(key, value);
	}

	public static boolean contains(String key) {
		return AppUtils.getValue(key) != null;
	}

	public static Object get(String key) {
		return AppUtils.getValue(key);
	}
}
