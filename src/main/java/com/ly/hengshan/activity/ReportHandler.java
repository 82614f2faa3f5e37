package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;

import com.ly.hengshan.utils.AppUtils;

import org.json.JSONObject;

/**
 * Answer of user_travel/report for ReportActivity: on success the screen thanks the user and
 * closes; otherwise the server's message is shown and the choice stays.
 */
class ReportHandler extends Handler {
	private final ReportActivity host;

	ReportHandler(ReportActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			AppUtils.showToast("举报成功");
			host.finish();
		} else if (msg.obj != null) {
			AppUtils.showToast(msg.obj.toString());
		}
	}
}
