package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ly.hengshan.adapter.TravelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of user_travel/find for NewFindPage: page 1 replaces the notes, a later page adds to
 * them; an empty later page means there are no more, and the page goes back.
 */
class FindListHandler extends Handler {
	private final NewFindPage host;

	FindListHandler(NewFindPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (host.getActivity() == null) {
			return;
		}
		host.findListView.onRefreshComplete();
		if (!(msg.obj instanceof JSONObject)) {
			if (msg.obj != null) {
				Toast.makeText(host.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
		if (host.findPage == 1) {
			host.findItems.clear();
		}
		if (rows == null || rows.length() == 0) {
			if (host.findPage > 1) {
				host.findPage--;
				Toast.makeText(host.getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
			}
		} else {
			for (int i = 0; i < rows.length(); i++) {
				host.findItems.add(rows.optJSONObject(i));
			}
		}
		host.loaded = true;
		if (host.findAdapter == null) {
			host.findAdapter = new TravelAdapter(host.getActivity(), host.findItems, null);
			host.findListView.getRefreshableView().setAdapter(host.findAdapter);
		} else {
			host.findAdapter.notifyDataSetChanged();
		}
	}
}
