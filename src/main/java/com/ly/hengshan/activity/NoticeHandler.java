package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Shows the next notice of the park's home in the ticker (its title; its id as the tag the
 * ticker's click opens), going round the notices.
 */
class NoticeHandler extends Handler {
	private final HomeActivity host;

	NoticeHandler(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (host.parkRows == null || host.parkRows.length() == 0) {
			return;
		}
		JSONObject notice = host.parkRows.optJSONObject(host.currentIndex % host.parkRows.length());
		host.noticeView.setText(notice.optString("title"));
		host.noticeView.setTag(notice.optString("id"));
		host.currentIndex++;
	}
}
