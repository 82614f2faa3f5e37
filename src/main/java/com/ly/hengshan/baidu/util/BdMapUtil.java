/*
 * Static pass-throughs to GPSUtils that take an Activity, a kind of Context, and add no logic of
 * their own.
 */
package com.ly.hengshan.baidu.util;

import android.app.Activity;

import com.ly.hengshan.baidu.location.GPSUtils;

/**
 * The earlier version's names for GPSUtils.
 */
public class BdMapUtil {
	public static boolean isGpsOpen(Activity activity) {
		return GPSUtils.isOPen(activity);
	}

	public static void openGps(Activity activity) {
		GPSUtils.openGPS(activity);
	}
}
