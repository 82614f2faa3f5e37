package com.ly.hengshan.sortlist;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of utils/hotCity: the hot cities become the tappable names above the list.
 */
class SortHandler extends Handler {
	private final SortListActivity host;

	SortHandler(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
			if (rows != null) {
				host.initBreakLayout(rows);
			}
		}
	}
}
