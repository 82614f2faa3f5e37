package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;

/**
 * A note in FindMeActivity: opens it; a deleted note comes back as TRAVEL_RESULT and the list
 * reloads.
 */
class FindMeItemClickListener implements AdapterView.OnItemClickListener {
	private final FindMeActivity host;

	FindMeItemClickListener(FindMeActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, TravelDetailActivity.class);
		intent.putExtra("id", row.optString("id"));
		host.startActivityForResult(intent, RequestCodes.TRAVEL_REQUEST);
	}
}
