/*
 * Turns a tap on a footprint row into a FindActivity launch carrying that row's park id. Any list
 * item that is not a JSONObject is ignored, so nothing starts for it.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A footprint in FootPrintActivity: opens the travel notes of that park.
 */
class FootPrintItemClickListener implements AdapterView.OnItemClickListener {
	private final FootPrintActivity host;

	FootPrintItemClickListener(FootPrintActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The item is type-checked rather than cast, so such a position returns quietly instead of
		// throwing ClassCastException.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, FindActivity.class);
		// optString yields an empty string when park_id is absent, so the extra is never null.
		intent.putExtra("parkId", row.optString("park_id"));
		host.startActivity(intent);
	}
}
