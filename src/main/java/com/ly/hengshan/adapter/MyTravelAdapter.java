/*
 * Shows the user's notes in the OldcommRowAdapter layout. The first photo is the picture, the
 * note's content goes in the title slot, road_name in the text slot and insert_time on the last
 * line.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * The user's own notes (TravelInfoActivity): the first photo, the text and its time.
 */
public class MyTravelAdapter extends OldcommRowAdapter {
	public MyTravelAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		return TravelAdapter.firstImage(row);
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("content");
	}

	@Override
	protected String text(JSONObject row) {
		return row.optString("road_name");
	}

	@Override
	protected String time(JSONObject row) {
		return row.optString("insert_time");
	}
}
