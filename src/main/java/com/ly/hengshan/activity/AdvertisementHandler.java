package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.hengshan.bean.AdvertisementBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of app_activity/query for AdvertisementActivity: a pull-down replaces the list, a pull-up
 * adds the next page; the server's message is shown on an error.
 */
class AdvertisementHandler extends Handler {
	private final AdvertisementActivity host;

	AdvertisementHandler(AdvertisementActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.listView.onRefreshComplete();
		if (!(msg.obj instanceof JSONObject)) {
			Toast.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
		if (host.refreshing) {
			host.items.clear();
		}
		if (rows != null) {
			host.items.addAll(JSON.parseArray(rows.toString(), AdvertisementBean.class));
		}
		if (host.adapter == null) {
			host.adapter = new AdvertisementAdapter(host);
			host.listView.setAdapter(host.adapter);
		}
		host.adapter.notifyDataSetChanged();
	}
}
