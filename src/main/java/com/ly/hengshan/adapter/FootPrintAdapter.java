/*
 * Shows each footprint as a text-only OldcommRowAdapter row with the park name and its
 * insert_time.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Footprints (FootPrintActivity): the park visited and when.
 */
public class FootPrintAdapter extends OldcommRowAdapter {
	public FootPrintAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		// Returning null makes OldcommRowAdapter hide the image view for every footprint row.
		return null;
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("park_name");
	}

	@Override
	protected String text(JSONObject row) {
		return "";
	}

	@Override
	protected String time(JSONObject row) {
		return row.optString("insert_time");
	}
}
