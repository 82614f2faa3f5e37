package com.ly.hengshan.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.TravelDetailActivity;
import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;

/**
 * A note in NewFindPage's list: opens it and remembers its place, so an edited note that comes
 * back (EDIT_TRAVEL_RESULT) replaces it there.
 */
class FindItemClickListener implements AdapterView.OnItemClickListener {
	private final NewFindPage host;

	FindItemClickListener(NewFindPage host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof JSONObject)) {
			return;
		}
		host.selectedPosition = host.findItems.indexOf(item);
		Intent intent = new Intent(host.getActivity(), TravelDetailActivity.class);
		intent.putExtra("id", ((JSONObject) item).optString("id"));
		host.startActivityForResult(intent, RequestCodes.EDIT_TRAVEL_REQUEST);
	}
}
