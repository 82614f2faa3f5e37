package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of activities for the park's home: they fill the activity block and its "more" list.
 */
class ActivityListHandler extends Handler {
	private final HomeActivity host;

	ActivityListHandler(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
			if (rows != null && rows.length() > 0) {
				host.activityRows = rows;
				host.showActivities(rows);
			}
		}
	}
}
