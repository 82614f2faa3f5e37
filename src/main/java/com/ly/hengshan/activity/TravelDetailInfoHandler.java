package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user_travel/queryById for TravelDetailActivity: keeps the note and shows it. The
 * delete button is offered only on the signed-in user's own note.
 */
class TravelDetailInfoHandler extends Handler {
	private final TravelDetailActivity host;

	TravelDetailInfoHandler(TravelDetailActivity host) {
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
		host.travelInfo = (JSONObject) msg.obj;
		host.showTravelInfo();
		boolean own = host.app.isLogin && host.app.userId != null
				&& host.app.userId.equals(host.travelInfo.optString("user_id"));
		host.deleteView.setVisibility(own ? View.VISIBLE : View.GONE);
	}
}
