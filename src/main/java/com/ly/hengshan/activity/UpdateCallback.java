package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Answer of about/update for the multi-park home: a newer version than the installed one is
 * offered for download.
 */
class UpdateCallback extends Handler {
	private final HomeMainActivity host;

	UpdateCallback(HomeMainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject && !host.isFinishing()) {
			JSONObject row = (JSONObject) msg.obj;
			host.versionChecker.check(row.optString("version"), row.optString("url"), row.optString("content"));
		}
	}
}
