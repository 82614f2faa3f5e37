/*
 * A tap on an agency row opens TravelRouteActivity for that agency's id. It is started for a
 * result under REQUEST_TRAVEL_AGENCY, so the outcome comes back to the host's onActivityResult.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;

/**
 * A travel agency in TravelAgencyActivity: opens its routes (TravelRouteActivity); an order made
 * there comes back as RESULT_TRAVEL_AGENCY.
 */
class TravelAgencyItemClickListener implements AdapterView.OnItemClickListener {
	private final TravelAgencyActivity host;

	TravelAgencyItemClickListener(TravelAgencyActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not JSONObject, null included, open nothing; a row lacking id passes an
		// empty string.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, TravelRouteActivity.class);
		intent.putExtra("id", row.optString("id"));
		host.startActivityForResult(intent, RequestCodes.REQUEST_TRAVEL_AGENCY);
	}
}
