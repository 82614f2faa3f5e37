/*
 * Turns a tap on a list row into TravelDetailActivity, passing the row's id extra; no result is
 * expected back.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.TravelDetailActivity;

import org.json.JSONObject;

/**
 * A note in GuanzhuPage: opens it.
 */
class GuanzhuItemClickListener implements AdapterView.OnItemClickListener {
	private final GuanzhuPage host;

	GuanzhuItemClickListener(GuanzhuPage host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions without a JSONObject item, such as header rows, are ignored, so only note rows
		// open.
		if (!(item instanceof JSONObject)) {
			return;
		}
		Intent intent = new Intent(host.getActivity(), TravelDetailActivity.class);
		intent.putExtra("id", ((JSONObject) item).optString("id"));
		host.startActivity(intent);
	}
}
