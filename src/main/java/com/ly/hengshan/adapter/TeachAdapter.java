/*
 * Shows lessons in the OldcommRowAdapter layout: album as picture, title, and content as text.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Photography lessons (JiaoXueActivity): picture, title and summary.
 */
public class TeachAdapter extends OldcommRowAdapter {
	public TeachAdapter(Context context, List data, View.OnClickListener listener) {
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

	@Override
	protected String time(JSONObject row) {
		// Lessons have no time, so the last line is left blank.
		return "";
	}
}
