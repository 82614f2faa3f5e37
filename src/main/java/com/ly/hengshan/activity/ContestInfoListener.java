package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of Photo_contest/contest_info for DasaiInfo: fills the contest header (picture, title,
 * text, number of entries) and keeps the rules page and park name for the header's and the
 * camera's taps.
 */
class ContestInfoListener extends Handler {
	private final DasaiInfo host;

	ContestInfoListener(DasaiInfo host) {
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
		JSONObject info = (JSONObject) msg.obj;
		host.titleView.setText(info.optString("title"));
		host.contentView.setText(info.optString("content"));
		host.countView.setText(info.optInt("entry_count") + "人参与");
		host.url = info.optString("url");
		host.parkName = info.optString("park_name");
		host.bitmapUtils.display(host.bgImage, "http://upload.example/" + info.optString("album"));
		host.contextLayout.setOnClickListener(host);
	}
}
