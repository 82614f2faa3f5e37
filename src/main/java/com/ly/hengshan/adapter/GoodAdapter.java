/*
 * Shows liked notes in the OldcommRowAdapter layout: a picture, nickname as title, content as text
 * and insert_time on the last line.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Notes the user liked (ZanguoGridActivity): the first photo, the author and the text.
 */
public class GoodAdapter extends OldcommRowAdapter {
	public GoodAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		// The picture comes from TravelAdapter.firstImage, the same helper the other note lists
		// use.
		return TravelAdapter.firstImage(row);
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("nickname");
	}

	@Override
	protected String text(JSONObject row) {
		return row.optString("content");
	}

	@Override
	protected String time(JSONObject row) {
		return row.optString("insert_time");
	}
}
