package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ly.hengshan.adapter.TravelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of user_travel/query for FindMeActivity: page 1 replaces the notes, a later page adds to
 * them; an empty later page means there are no more, and the page goes back.
 */
class FindMeHandler extends Handler {
	private final FindMeActivity host;

	FindMeHandler(FindMeActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.loading = false;
		host.listView.onRefreshComplete();
		if (!(msg.obj instanceof JSONObject)) {
			if (msg.obj != null) {
				Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
		if (host.page == 1) {
			host.items.clear();
		}
		if (rows == null || rows.length() == 0) {
			if (host.page > 1) {
				host.page--;
				Toast.makeText(host, "没有更多了", Toast.LENGTH_SHORT).show();
			}
		} else {
			for (int i = 0; i < rows.length(); i++) {
				host.items.add(rows.optJSONObject(i));
			}
		}
		if (host.adapter == null) {
			host.adapter = new TravelAdapter(host, host.items, null);
			host.listView.getRefreshableView().setAdapter(host.adapter);
		} else {
			host.adapter.notifyDataSetChanged();
		}
	}
}
