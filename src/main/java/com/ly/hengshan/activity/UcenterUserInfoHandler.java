package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user/queryById for a user's (or park's) published notes page: shows the user and then
 * loads the notes.
 */
class UcenterUserInfoHandler extends Handler {
	private final UcenterFoundActivity host;

	UcenterUserInfoHandler(UcenterFoundActivity host) {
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
		host.showUserInfo((JSONObject) msg.obj);
		host.loadTravels();
	}
}
