package com.ly.hengshan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, in the order they were created, added on create and removed on destroy.
 */
public class ActivityCollector {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
