/*
 * Shows inbox rows in the OldcommRowAdapter layout: user_album as picture, nickname as title,
 * content as text and insert_time on the last line.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Messages to the user (UserMsgPage): the sender, the message and its time.
 */
public class InboxAdapter extends OldcommRowAdapter {
	public InboxAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	/**
	 * Static factory that does exactly what the constructor does.
	 */
	public static InboxAdapter create(Context context, List data, View.OnClickListener listener) {
		return new InboxAdapter(context, data, listener);
	}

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
