package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ly.hengshan.adapter.TravelGridAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of user_travel/query for the published notes page: the count, and the notes in the
 * grid or list as chosen; with none, the empty-state message shows.
 */
class UcenterTravelHandler extends Handler {
	private final UcenterFoundActivity host;

	UcenterTravelHandler(UcenterFoundActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof JSONObject)) {
			return;
		}
		JSONObject answer = (JSONObject) msg.obj;
		JSONArray rows = answer.optJSONArray("rows");
		host.travelList = rows == null ? new JSONArray() : rows;
		host.feedCountView.setText(String.valueOf(answer.optInt("total", host.travelList.length())));
		boolean empty = host.travelList.length() == 0;
		host.defaultLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		host.defaultMsgView.setText(empty ? "还没有发布游记" : "");
		host.adapter = new TravelGridAdapter(host, host.travelList, host.viewMode, null);
		if (host.viewMode == 1) {
			host.gridView.setAdapter(host.adapter);
		} else {
			host.listView.setAdapter(host.adapter);
		}
	}
}
