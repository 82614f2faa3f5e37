package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;

/**
 * Parks found by name (GetParkListActivity's search), shown as the history is.
 */
public class GetParkListAdapter extends AttractionAdapter {

	public GetParkListAdapter(Context context, JSONArray parks, View.OnClickListener listener) {
		super(context, parks);
	}
}
