package com.ly.hengshan.utils;

import android.app.Activity;

/**
 * Lifecycle hooks of the list and grid bases: they keep the activity in ActivityCollector.
 */
public class ActivityStats {

	public static void onActivityCreate(Activity activity) {
		ActivityCollector.addActivity(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		ActivityCollector.removeActivity(activity);
	}
}
