/*
 * Lists parks from a JSONArray by their "title", one built-in single-line row each; getItem
 * returns the park's JSONObject.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * Parks by name (GetParkListActivity's history of picked parks).
 */
public class AttractionAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray parks;

	public AttractionAdapter(Context context, JSONArray parks) {
		this.context = context;
		this.parks = parks;
	}

	@Override
	public int getCount() {
		// The count comes straight from the array passed in, so the array must not be null;
		// changes to it show after notifyDataSetChanged.
		return parks.length();
	}

	@Override
	public Object getItem(int position) {
		return parks.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(parks.optJSONObject(position).optString("title"));
		return convertView;
	}
}
