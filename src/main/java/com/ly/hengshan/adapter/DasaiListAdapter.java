/*
 * Feeds contest rows into the OldcommRowAdapter layout: album as picture, title, and content as
 * text.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Photo contests (DasaiListActivity): picture, title, text and park.
 */
public class DasaiListAdapter extends OldcommRowAdapter {
	public DasaiListAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		return row.optString("album");
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("title");
	}

	@Override
	protected String text(JSONObject row) {
		return row.optString("content");
	}

	/**
	 * The last line, which other lists use for a time, carries the park name here.
	 */
	@Override
	protected String time(JSONObject row) {
		return row.optString("park_name");
	}
}
