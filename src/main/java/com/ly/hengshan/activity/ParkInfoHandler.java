package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of park/queryById for the park's home: the park's settings, banner and menu, its
 * activities (notice_rows start the notice ticker, activity_rows fill the activity block).
 */
class ParkInfoHandler extends Handler {
	private final HomeActivity host;

	ParkInfoHandler(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof JSONObject)) {
			if (msg.obj != null) {
				Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONObject park = (JSONObject) msg.obj;
		host.parkInfo = park;
		host.applyParkInfo(park);
		JSONArray activities = park.optJSONArray("activity_rows");
		if (activities != null && activities.length() > 0) {
			host.activityRows = activities;
			host.showActivities(activities);
		}
		JSONArray notices = park.optJSONArray("notice_rows");
		if (notices != null && notices.length() > 0) {
			host.startAutoScroll(notices);
		}
	}
}
