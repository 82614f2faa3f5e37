package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Answer of user_foot/save for FootPrintActivity: on success the list is loaded again from page
 * 1 so the new footprint shows; otherwise the server's message is shown.
 */
class FootPrintHandler extends Handler {
	private final FootPrintActivity host;

	FootPrintHandler(FootPrintActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			host.app.showToast("已记录足迹");
			host.refresh();
		} else if (msg.obj != null) {
			host.app.showToast(msg.obj.toString());
		}
	}
}
