package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user_travel/good for TravelDetailActivity: on success the note is loaded again, so
 * the like button, the count and the likers' faces show the new state.
 */
class TravelGoodHandler extends Handler {
	private final TravelDetailActivity host;

	TravelGoodHandler(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			host.loadTravelInfo();
		} else if (msg.obj != null) {
			Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
