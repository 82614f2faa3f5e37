/*
 * A tap on a lesson row opens HuoDongActivity, passing the row's title as "huodong" and its url as
 * "url".
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A lesson in JiaoXueActivity: opens its page.
 */
class TeachItemClickListener implements AdapterView.OnItemClickListener {
	private final JiaoXueActivity host;

	TeachItemClickListener(JiaoXueActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not JSONObject, null included, are ignored. Missing title or url fields
		// reach the page as empty strings through optString.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, HuoDongActivity.class);
		intent.putExtra("huodong", row.optString("title"));
		intent.putExtra("url", row.optString("url"));
		host.startActivity(intent);
	}
}
