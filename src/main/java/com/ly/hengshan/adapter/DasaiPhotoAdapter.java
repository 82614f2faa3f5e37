package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Entries of a photo contest (DasaiInfo): the first photo, the author, the text, the likes.
 */
public class DasaiPhotoAdapter extends OldcommRowAdapter {
	public DasaiPhotoAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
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
		return row.optInt("good") + "人点赞";
	}
}
