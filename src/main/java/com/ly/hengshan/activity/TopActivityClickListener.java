package com.ly.hengshan.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * The large activity picture of the park's home tapped: opens that activity's page.
 */
class TopActivityClickListener implements View.OnClickListener {
	private final HomeActivity host;
	private final JSONObject activity;

	TopActivityClickListener(HomeActivity host, JSONObject activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		host.openActivity(activity);
	}
}
