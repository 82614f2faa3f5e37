package com.ly.hengshan.sortlist;

import android.content.Intent;
import android.view.View;

import com.ly.hengshan.utils.RequestCodes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A hot city tapped: its tag is the city's JSON ({id, cname}).
 */
class CityClickListener implements View.OnClickListener {
	private final SortListActivity host;

	CityClickListener(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		JSONObject city = (JSONObject) v.getTag();
		CityClickListener.select(host, city.optInt("id"), city.optString("cname"));
	}

	/**
	 * Puts the city first in the history and answers the map page (SELECT_CITY_RESULT with
	 * cityId and cityName).
	 */
	static void select(SortListActivity host, int id, String name) {
		Map entry = new HashMap();
		entry.put("name", name);
		entry.put("id", id);
		host.saveSearchHistory(entry);
		Intent data = new Intent();
		data.putExtra("cityId", id);
		data.putExtra("cityName", name);
		host.setResult(RequestCodes.SELECT_CITY_RESULT, data);
		host.finish();
	}
}
