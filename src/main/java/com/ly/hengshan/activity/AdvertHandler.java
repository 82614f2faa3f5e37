package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of advert/query (advert_top) for the park's home: the adverts fill the top banner.
 */
class AdvertHandler extends Handler {
	private final HomeActivity host;

	AdvertHandler(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
			if (rows != null && rows.length() > 0) {
				host.setupBanner(rows, host.mainPager, host.indicatorGroup, "album");
			}
		}
	}
}
