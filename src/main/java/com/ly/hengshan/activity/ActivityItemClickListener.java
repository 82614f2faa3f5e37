package com.ly.hengshan.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * One of the small activities of the park's home tapped: opens that activity's page.
 */
class ActivityItemClickListener implements View.OnClickListener {
	private final HomeActivity host;
	private final JSONObject activity;

	ActivityItemClickListener(HomeActivity host, JSONObject activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		host.openActivity(activity);
	}
}
