package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;

/**
 * Answer of User_travel/delete for TravelDetailActivity: on success the note is gone, so the
 * screen closes and tells its caller (a list that reloads on TRAVEL_RESULT).
 */
class TravelDeleteHandler extends Handler {
	private final TravelDetailActivity host;

	TravelDeleteHandler(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			Toast.makeText(host, "删除成功", Toast.LENGTH_SHORT).show();
			host.setResult(RequestCodes.TRAVEL_RESULT);
			host.finish();
		} else if (msg.obj != null) {
			Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
