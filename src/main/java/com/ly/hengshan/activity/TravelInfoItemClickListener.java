/*
 * Opens a tapped row of the user's notes by passing the row's "id" to TravelDetailActivity as the
 * "id" extra.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * One of the user's notes in TravelInfoActivity: opens it.
 */
class TravelInfoItemClickListener implements AdapterView.OnItemClickListener {
	private final TravelInfoActivity host;

	TravelInfoItemClickListener(TravelInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Anything that is not a JSON row, null included, opens nothing.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, TravelDetailActivity.class);
		intent.putExtra("id", row.optString("id"));
		host.startActivity(intent);
	}
}
