/*
 * Maps each comment row onto the shared OldcommRowAdapter layout: user_album as picture, nickname
 * as title, content as text and insert_time on the last line.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Comments on a park (Comment4visitActivity): the writer's face and name, the comment, its time.
 */
public class CommentAdapter extends OldcommRowAdapter {
	public CommentAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	/**
	 * optString returns a string, never null, so the image view stays visible even when user_album
	 * is absent.
	 */
	@Override
	protected String picture(JSONObject row) {
		return row.optString("user_album");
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
