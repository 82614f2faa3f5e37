package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ly.hengshan.adapter.TravelGridAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of user_travel/query for the user centre: the count and the notes in the grid or list
 * as chosen; with none, the empty-state block shows.
 */
class UCenterListHandler extends Handler {
	private final UCenterPage host;

	UCenterListHandler(UCenterPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.refreshLayout.setRefreshing(false);
		if (!(msg.obj instanceof JSONObject) || host.getActivity() == null) {
			return;
		}
		JSONObject answer = (JSONObject) msg.obj;
		JSONArray rows = answer.optJSONArray("rows");
		host.travelArray = rows == null ? new JSONArray() : rows;
		host.publishCountView.setText(String.valueOf(answer.optInt("total", host.travelArray.length())));
		host.defaultLayout.setVisibility(host.travelArray.length() == 0 ? View.VISIBLE : View.GONE);
		host.travelAdapter = new TravelGridAdapter(host.getActivity(), host.travelArray, host.viewMode, null);
		if (host.viewMode == 1) {
			host.gridView.setAdapter(host.travelAdapter);
		} else {
			host.listView.setAdapter(host.travelAdapter);
		}
	}
}
