/*
 * Turns a tap on a contest row into a DasaiInfo screen and passes the row's id and park_id as int
 * extras.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A contest in DasaiListActivity: opens it (DasaiInfo) with its id and park.
 */
class DasaiListItemClickListener implements AdapterView.OnItemClickListener {
	private final DasaiListActivity host;

	DasaiListItemClickListener(DasaiListActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Anything that is not a JSON object is ignored, null included.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject contest = (JSONObject) item;
		Intent intent = new Intent(host, DasaiInfo.class);
		// optInt gives 0 when a key is missing or is not a number, so DasaiInfo can receive 0 for
		// either extra.
		intent.putExtra("id", contest.optInt("id"));
		intent.putExtra("parkId", contest.optInt("park_id"));
		host.startActivity(intent);
	}
}
