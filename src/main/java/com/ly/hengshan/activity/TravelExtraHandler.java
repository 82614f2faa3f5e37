package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user/attention (following the note's author) for TravelDetailActivity: on success
 * the follow icon gives its place back to the time.
 */
class TravelExtraHandler extends Handler {
	private final TravelDetailActivity host;

	TravelExtraHandler(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			host.followIcon.setVisibility(View.GONE);
			host.timeView.setVisibility(View.VISIBLE);
			Toast.makeText(host, "关注成功", Toast.LENGTH_SHORT).show();
		} else if (msg.obj != null) {
			Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
